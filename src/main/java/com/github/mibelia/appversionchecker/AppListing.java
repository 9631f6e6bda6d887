package com.github.mibelia.appversionchecker;

/**
 * A newer release found on a Play track: its version code and track, and its release notes in
 * the default listing language and, when there is one, in the user's language.
 */
public class AppListing {

  private int versionCode;
  private PlayStore.ReleaseType releaseType;
  private String defaultLanguage;
  private String defaultRecentChanges;
  private String language;
  private String recentChanges;

  public int getVersionCode() {
    return versionCode;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public PlayStore.ReleaseType getReleaseType() {
    return releaseType;
  }

  public void setReleaseType(PlayStore.ReleaseType releaseType) {
    this.releaseType = releaseType;
  }

  public String getDefaultLanguage() {
    return defaultLanguage;
  }

  public void setDefaultLanguage(String defaultLanguage) {
    this.defaultLanguage = defaultLanguage;
  }

  public String getDefaultRecentChanges() {
    return defaultRecentChanges;
  }

  public void setDefaultRecentChanges(String defaultRecentChanges) {
    this.defaultRecentChanges = defaultRecentChanges;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getRecentChanges() {
    return recentChanges;
  }

  public void setRecentChanges(String recentChanges) {
    this.recentChanges = recentChanges;
  }

  /**
   * The notes in the user's language when the listing has them, otherwise the default notes.
   */
  public String getReleaseNotes() {
    return recentChanges != null ? recentChanges : defaultRecentChanges;
  }
}
