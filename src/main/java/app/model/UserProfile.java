package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * The constructor leaves age at 0. rankTier, flags and region are final, while userId can be
 * reassigned.
 */
@Entity
public final class UserProfile {
    public String firstName;
    public String lastName;
    public long userId;
    public Date birthDate;
    public final int rankTier;
    public int loginCount;
    public int level;
    public int karma;
    public int xp;
    public int streak;
    public long lastSeenMillis;
    public final int flags;
    public final int region;
    public int score;
    @PrimaryKey(autoGenerate = true)
    public int age;

    /**
     * xp comes before rankTier here, unlike the field order. birthDate is stored by reference.
     */
    public UserProfile(String firstName, String lastName,
                       long userId, Date birthDate,
                       int xp, int rankTier, int loginCount,
                       int level, int karma, int streak,
                       long lastSeenMillis, int flags,
                       int region, int score) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.userId = userId;
        this.birthDate = birthDate;
        this.rankTier = rankTier;
        this.loginCount = loginCount;
        this.level = level;
        this.karma = karma;
        this.xp = xp;
        this.streak = streak;
        this.lastSeenMillis = lastSeenMillis;
        this.flags = flags;
        this.region = region;
        this.score = score;
    }
}
