/*
 * Holds the one in-memory account, which is loaded from the persisted "qaccount" entity when the
 * singleton is built and reloaded by getAccount whenever the field is null. saveAccount writes the
 * file before it replaces the field, so a failed write leaves the old account in memory. Login
 * state is not stored as a flag: the account's item must equal a signature of "qi" plus the
 * account id. refreshToken writes that signature and isLoggedIn compares against it. logout
 * deletes the file and leaves an empty Account in place, so getAccount stops reloading from disk.
 */
package se.talrinix.dao;

import android.util.Log;

import se.talrinix.achievements.Consistent;
import se.talrinix.achievements.MissionDifficult;
import se.talrinix.achievements.MissionImpossible;
import se.talrinix.achievements.MissionPossible;
import se.talrinix.achievements.Palindrome;
import se.talrinix.achievements.Quadruple;
import se.talrinix.achievements.Teamwork;
import se.talrinix.achievements.Triplet;
import se.talrinix.achievements.Zorro;
import se.talrinix.avatar.RequestSigner;
import se.talrinix.entity.Account;
import se.talrinix.entity.Friend;

public final class AccountManager {
  private static AccountManager instance = new AccountManager();

  private Account account;

  private AccountManager() {
    loadAccount();
  }

  public static AccountManager getInstance() {
    return instance;
  }

  public void setAccount(Account account) {
    this.account = account;
  }

  public Account getAccount() {
    if (account == null) {
      loadAccount();
    }
    return account;
  }

  public static void saveAvatar(Friend friend) {
    PersistenceManager.saveAvatar(friend);
  }

  private void loadAccount() {
    try {
      // A PersistenceException leaves the field as it was. A null account, or an achievement list
      // whose size is not 20, is kept without change.
      account = (Account) PersistenceManager.getInstance().loadEntity("qaccount");
      // accounts stored with the older set of 20 achievements get the newer ones appended
      if (account == null || account.getAchievements() == null || account.getAchievements().size() != 20) return;
      account.getAchievements().add(new MissionPossible());
      account.getAchievements().add(new MissionDifficult());
      account.getAchievements().add(new MissionImpossible());
      account.getAchievements().add(new Triplet());
      account.getAchievements().add(new Quadruple());
      account.getAchievements().add(new Palindrome());
      account.getAchievements().add(new Zorro());
      account.getAchievements().add(new Consistent());
      account.getAchievements().add(new Teamwork());
      // Saving at once means the next load sees 29 entries (20 + 9) and skips this block, so the
      // nine achievements are appended only once.
      saveAccount(account);
    } catch (PersistenceException e) {
    }
  }

  public void saveAccount(Account account) throws PersistenceException {
    PersistenceManager.saveToFile("qaccount", account);
    this.account = account;
  }

  private String accountToken() {
    RequestSigner signer = RequestSigner.getInstance();
    return signer.sign("qi" + getAccount().getId());
  }

  public void refreshToken() {
    // The fresh signature is stored as the item. A failed save is only printed, so the token then
    // exists only in memory.
    getAccount().setItem(accountToken());
    try {
      saveAccount(account);
    } catch (PersistenceException e) {
      e.printStackTrace();
    }
  }

  public boolean isLoggedIn() {
    // getAccount may reload from disk first. An account whose item is missing or was signed for a
    // different id counts as logged out.
    return getAccount() != null && accountToken().equals(getAccount().getItem());
  }

  public void logout() {
    try {
      PersistenceManager.removeFile("qaccount");
    } catch (PersistenceException e) {
      Log.e(getClass().getSimpleName(), "handleLogoutMessage", e);
    }
    account = new Account();
  }

}
