package com.brarofen.eyepetizer.mvp.base.interfaces;

/**
 * A card whose icon is drawn in a style named by its icon type, e.g. round for a person.
 */
public interface IconTypeModel {
  String getIconType();
}
