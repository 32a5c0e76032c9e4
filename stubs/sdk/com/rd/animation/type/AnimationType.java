// Stand-in for the PageIndicatorView library (package com.rd), which the registry does not serve:
// only the members this app calls.
package com.rd.animation.type;

/** Selection animation styles. The stand-in view draws without animation. */
public enum AnimationType {
    THIN_WORM
}
