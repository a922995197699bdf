/*
 * Empty subclass of the support-library FileProvider that inherits all of its behaviour unchanged.
 */
package com.valtalio.mybledemo;

import android.support.v4.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
