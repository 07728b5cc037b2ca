/*
 * Holds the app's custom permission name as a string constant for code.
 */
package com.minovik.whatsapp.unseen.chats;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.minovik.whatsapp.unseen.chats.permission.C2D_MESSAGE";
  }
}
