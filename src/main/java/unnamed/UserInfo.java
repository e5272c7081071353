package unnamed;

import android.location.Location;

import java.util.Date;
import java.util.Set;

/**
 * Information about a user.
 */
public class UserInfo {
    /**
     * Describes the gender of a user.
     *
     * @see UserInfo#getGender
     */
    public enum Gender {
        UNKNOWN, MALE, FEMALE
    }

    /**
     * Every field starts null, and this class has no setters. The getters return the stored
     * references themselves.
     */
    private Date birthday;
    /**
     * Raw Set, so the element type is unchecked and callers must cast.
     */
    private Set interests;
    private Gender gender;
    private Location location;

    /**
     * Returns the birth date of the user.
     */
    public Date getBirthday() {
        return birthday;
    }

    /**
     * Returns a {@code Set} containing topics of interest to the user.
     */
    public Set getInterests() {
        return interests;
    }

    /**
     * Returns the gender of the user.
     */
    public Gender getGender() {
        return gender;
    }

    /**
     * Returns the geographic location of the user.
     */
    public Location getLocation() {
        return location;
    }
}
