/*
 * Inherited runtime annotation that names a type; GeomParser compares it with a folder name,
 * ignoring case, to pick a class.
 */
package tellelin.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jp.kitec.lib.annotation.DontShrink;

@Inherited
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@DontShrink
public @interface GeomName {
	String name();
}
