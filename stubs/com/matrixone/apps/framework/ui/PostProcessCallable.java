/*
 * Stand-in for the host platform's marker of the JPO methods its web UI may call.
 */
package com.matrixone.apps.framework.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PostProcessCallable
{
}
