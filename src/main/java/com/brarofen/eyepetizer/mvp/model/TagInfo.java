package com.brarofen.eyepetizer.mvp.model;

public class TagInfo {
}
