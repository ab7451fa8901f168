/*
 * Carries a user id and that user's to_follow string to event subscribers.
 */
package com.solbelor.vocabularygym.events;

public class UserFollowUpdatedEvent {
    public String uid;
    public String to_follow;

    public UserFollowUpdatedEvent(String uid, String to_follow) {
        this.uid = uid;
        this.to_follow = to_follow;
    }
}
