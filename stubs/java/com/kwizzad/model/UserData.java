// Stand-in for the Kwizzad SDK: the user data of Kwizzad.getUserData() (the user id that rewards
// are credited to).
package com.kwizzad.model;

public final class UserData {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
