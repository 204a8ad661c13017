package com.bumptech.glide;

/** Shared helpers that the app's files reach under this name (AppSettings extends it). */
public abstract class c_2 {
}
