package com.cynorex.dailytip.wedget.viewimage.Transformers;

/**
 * Base of the project's page transformers; the library's base does the paging work.
 */
public abstract class BaseTransformer extends com.daimajia.slider.library.Transformers.BaseTransformer {
}
