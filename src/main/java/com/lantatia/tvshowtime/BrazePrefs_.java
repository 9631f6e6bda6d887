/*
 * Gives typed access to six string user fields (birthday, country, email, gender, id, name) stored
 * in a private SharedPreferences file. Reads go through the field methods on this helper, and
 * writes go through the nested editor returned by edit(), which wraps the same SharedPreferences.
 * Both sides use identical key strings, so a key renamed on one side must also be renamed on the
 * other.
 */
package com.lantatia.tvshowtime;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class BrazePrefs_
  extends SharedPreferencesHelper
{
  
  public BrazePrefs_(Context context) {
    // The file name depends on the runtime class of the given context. For example, a context of
    // class com.lantatia.tvshowtime.Foo opens "Foo_BrazePrefs", so different Context subclasses
    // open different files.
    super(context.getSharedPreferences(getLocalClassName(context) +
        "_BrazePrefs", Context.MODE_PRIVATE));
  }
  
  private static String getLocalClassName(Context context) {
    final String packageName = context.getPackageName();
    final String className = context.getClass().getName();
    final int packageNameLength = packageName.length();
    // The charAt check rejects a sibling package: "com.lantatia.tvshowtimeX.A" starts with the
    // package name but has no dot after it, so the full class name is returned.
    if (!className.startsWith(packageName)||className.length() <= packageNameLength||className.charAt(packageNameLength)!= '.') {
      return className;
    }
    // The +1 drops the separating dot.
    return className.substring(packageNameLength + 1);
  }
  
  public BrazePrefsEditor_ edit() {
    return new BrazePrefsEditor_(getSharedPreferences());
  }
  
  public StringPrefField user_birthday() {
    // An absent key reads as the empty string, so callers cannot tell a missing value from an
    // empty one.
    return stringField("user_birthday", "");
  }
  
  public StringPrefField user_country() {
    return stringField("user_country", "");
  }
  
  public StringPrefField user_email() {
    return stringField("user_email", "");
  }
  
  public StringPrefField user_gender() {
    return stringField("user_gender", "");
  }
  
  public StringPrefField user_id() {
    return stringField("user_id", "");
  }
  
  public StringPrefField user_name() {
    return stringField("user_name", "");
  }
  
  /**
   * Field setters return this editor, so several writes can be chained before the changes are
   * committed.
   */
  public static final class BrazePrefsEditor_
    extends EditorHelper<BrazePrefsEditor_>
  {
    
    public BrazePrefsEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }
    
    public StringPrefEditorField<BrazePrefsEditor_> user_birthday() {
      return stringField("user_birthday");
    }
    
    public StringPrefEditorField<BrazePrefsEditor_> user_country() {
      return stringField("user_country");
    }
    
    public StringPrefEditorField<BrazePrefsEditor_> user_email() {
      return stringField("user_email");
    }
    
    public StringPrefEditorField<BrazePrefsEditor_> user_gender() {
      return stringField("user_gender");
    }
    
    public StringPrefEditorField<BrazePrefsEditor_> user_id() {
      return stringField("user_id");
    }
    
    public StringPrefEditorField<BrazePrefsEditor_> user_name() {
      return stringField("user_name");
    }
    
  }
  
}
