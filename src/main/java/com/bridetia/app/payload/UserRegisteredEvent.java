package com.bridetia.app.payload;

/**
 * Posted once a new account has been registered, when its confirmation shows. Has no state; the
 * type alone is the signal.
 */
public final class UserRegisteredEvent {
}
