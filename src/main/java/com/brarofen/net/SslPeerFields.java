/*
 * Finds, by reflection, the peer host and port fields on the superclass of an engine class, its
 * sslParameters field and that field type's useSni field, and makes each accessible. Each lookup
 * fails on its own, prints the stack trace and leaves its field null.
 */
package com.brarofen.net;

import java.lang.reflect.Field;

class SslPeerFields {
  Field peerHostField;
  Field peerPortField;
  Field sslParametersField;
  Field useSniField;

  public SslPeerFields(Class clazz) {
    try {
      peerHostField = clazz.getSuperclass().getDeclaredField("peerHost");
      peerHostField.setAccessible(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      peerPortField = clazz.getSuperclass().getDeclaredField("peerPort");
      peerPortField.setAccessible(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      sslParametersField = clazz.getDeclaredField("sslParameters");
      sslParametersField.setAccessible(true);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // If sslParametersField was not found, this throws and is caught, so useSniField stays null.
      Class sslParametersClass = sslParametersField.getType();
      useSniField = sslParametersClass.getDeclaredField("useSni");
      useSniField.setAccessible(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
