// Stand-in for the Audience Network ad base type; d.a(a_2) hands the loaded ad to the listener.
package com.facebook.a;

/** An ad. */
public abstract class a_2 {
}
