/*
 * Checks the cache managers' singletons under Robolectric: users replaced by user id and listed as
 * friends, one user's languages swapped and levelled, friend requests counted until read, and a
 * download's status set by its file name. Each test inserts through a manager and then reads back
 * through that manager's own queries.
 */
package com.netease.nim.uikit.cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheManagersTest {

    /**
     * Builds a user bean; as the assertions below read it, person type 1 marks a friend and 0 does
     * not.
     */
    private static UserInfoBean user(int userId, String account, int personType) {
        UserInfoBean user = new UserInfoBean();
        user.setUserId(userId);
        user.setAccount(account);
        user.setPersonType(personType);
        return user;
    }

    private static UserLanguageBean language(int userId, String name, int type) {
        UserLanguageBean language = new UserLanguageBean();
        language.setUserId(userId);
        language.setLanguageName(name);
        language.setLanguageType(type);
        return language;
    }

    @Test
    public void usersAreReplacedByUserIdAndFriendsListedHighestUserIdFirst() {
        UserInfoBeanManager users = UserInfoBeanManager.getInstance();
        // The account "me" also has person type 1, yet getMyFriends("me") leaves it out, so the
        // friends list holds two, not three.
        users.insertData(user(1, "me", 1));
        users.insertData(user(2, "ann", 0));
        users.insertData(user(3, "bob", 1));
        // Same user id 2 as ann above: her row is replaced rather than added, so three users
        // remain and ann now counts as a friend.
        users.insertData(user(2, "ann", 1));

        assertEquals(3, users.getData().size());
        assertTrue(users.isMyFriend("ann"));
        assertFalse(users.isMyFriend("nobody"));
        List<UserInfoBean> friends = users.getMyFriends("me");
        assertEquals(2, friends.size());
        // Friends come highest user id first: bob (3) before ann (2).
        assertEquals("bob", friends.get(0).getAccount());
        assertEquals("ann", friends.get(1).getAccount());

        // Setting bob's person type to 0 ends the friendship in the cache.
        users.updateFriendShip("bob", 0);
        assertFalse(users.isMyFriend("bob"));
    }

    @Test
    public void updateUserLanguagesReplacesOnlyThatUsersLanguages() {
        UserLanguagesDataBaseManager languages = UserLanguagesDataBaseManager.getInstance();
        languages.insertData(language(7, "English", 0));
        languages.insertData(language(7, "French", 1));
        languages.insertData(language(8, "German", 1));

        // Only user 7's English and French are replaced by Spanish; user 8's German is untouched,
        // so each user ends with one row.
        languages.updateUserLanguages(7, Collections.singletonList(language(7, "Spanish", 1)));
        // Spanish is now user 7's only language, so the level 3 set here is the one read back
        // below.
        languages.updateLanguageLevels(7, 0, 3);

        List<UserLanguageBean> mine = languages.queryLanguagesByUserId(7);
        assertEquals(1, mine.size());
        assertEquals("Spanish", mine.get(0).getLanguageName());
        assertEquals(3, mine.get(0).getLanguageLevels());
        assertEquals(1, languages.queryLanguagesByUserId(8).size());
    }

    @Test
    public void friendRequestsCountUnreadUntilAllAreMarkedRead() {
        FriendsSystemMessageManager messages = FriendsSystemMessageManager.getInstance();
        for (String account : Arrays.asList("ann", "bob")) {
            // Messages are inserted with only an account set, and each one counts as unread.
            FriendsSysetemMessage message = new FriendsSysetemMessage();
            message.setAccount(account);
            messages.insertData(message);
        }
        assertEquals(2, messages.getUnReadCount());

        // Marking all read brings the unread count to 0 but deletes nothing: both messages still
        // come back from the query.
        messages.updateAllMessageIsRead();

        assertEquals(0, messages.getUnReadCount());
        assertEquals(2, messages.queryAllMessage().size());
    }

    @Test
    public void downloadStatusIsUpdatedByItsUuidName() {
        LocalMp3BeanManager downloads = LocalMp3BeanManager.getInstance();
        LocalMp3Bean mp3 = new LocalMp3Bean();
        mp3.setMp3UUidName("abc.mp3");
        mp3.setMp3Name("Morning");
        downloads.insertData(mp3);

        // Only abc.mp3 is stored; the update for other.mp3 matches nothing and adds no row, so the
        // list stays at one.
        downloads.updateData("abc.mp3", 2);
        downloads.updateData("other.mp3", 3);

        assertEquals(2, downloads.queryDataByUUidname("abc.mp3").getDownloadStatus());
        assertEquals(1, downloads.queryDataList().size());
    }
}
