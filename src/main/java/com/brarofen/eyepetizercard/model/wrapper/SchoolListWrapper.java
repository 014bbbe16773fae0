package com.brarofen.eyepetizercard.model.wrapper;

/**
 * Names (schools, jobs) matching what the user typed.
 */
public class SchoolListWrapper extends ListWrapper<String> {
}
