// Stand-in for the Android Social Networks library's SocialPerson (com.androidsocialnetworks.lib),
// which can't be had here: the signed-in person of a network (fields named as the callers write them).
package com.androidsocialnetworks.lib;

public class SocialPerson {
    /** The account id. */
    public String a;
    /** The name. */
    public String b;
    /** The profile URL. */
    public String f;
    /** The nickname. */
    public String g;

    @Override
    public String toString() {
        return "SocialPerson{id=" + a + ", name=" + b + ", nickname=" + g + ", profileURL=" + f + "}";
    }
}
