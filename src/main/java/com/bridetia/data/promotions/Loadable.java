/*
 * Contract for an object that carries a loading flag that can be set and read.
 */
package com.bridetia.data.promotions;

public interface Loadable {
	void setLoading(boolean loading);
	boolean isLoading();
}
