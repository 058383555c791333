package com.dornerio.launcher3;

/**
 * Values and checks shared by the launcher's screens.
 */
public class Constants {
}
