package com.cynorex.dailytip.wedget.viewimage.Animations;

/**
 * The library's description slide-in, under the project's name and interface.
 */
public class DescriptionAnimation extends com.daimajia.slider.library.Animations.DescriptionAnimation
		implements BaseAnimationInterface {
}
