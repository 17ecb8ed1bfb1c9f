/*
 * Holds one VoucherPromotion, fixed at construction and carrying no @NonNull mark.
 */
package com.bridetia.domain.notification.holder;

import com.bridetia.domain.notification2.VoucherPromotion;

public final class VoucherHolder {
    public final VoucherPromotion voucher;

    public VoucherHolder(final VoucherPromotion voucher) {
        this.voucher = voucher;
    }
}
