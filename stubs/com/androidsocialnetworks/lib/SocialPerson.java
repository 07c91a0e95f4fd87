// Stand-in for the Android Social Networks library's SocialPerson (com.androidsocialnetworks.lib),
// which can't be had here: the signed-in person of a network.
package com.androidsocialnetworks.lib;

public class SocialPerson {
    /** The account id. */
    public String id;
    /** The name. */
    public String name;
    /** The profile URL. */
    public String profileURL;
    /** The nickname. */
    public String nickname;

    @Override
    public String toString() {
        return "SocialPerson{id=" + id + ", name=" + name + ", nickname=" + nickname + ", profileURL=" + profileURL + "}";
    }
}
