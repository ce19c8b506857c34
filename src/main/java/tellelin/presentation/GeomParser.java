package tellelin.presentation;

import java.lang.reflect.Method;

import jp.kitec.lib.util.tree.ObjectFolder;

import tellelin.presentation.primitive.Element;
import tellelin.presentation.primitive.Geometry;

public class GeomParser
{
	
	/**
	 * With no candidate classes this overload always returns null.
	 */
	public Element getGeometry(ObjectFolder f)
	{
		return getGeometry(f,null);
	}
	
	/**
	 * Returns null for a null folder, a null class list, or a name no class matches. Exceptions
	 * raised while checking one class are swallowed, so the search goes on to the next class.
	 */
	protected Element getGeometry(ObjectFolder f, Class[] classes)
	{
		if(f==null) return null;
		if(classes==null) return null;
		String geomname = f.getName();
		Element ng = null;
			Class gClass = null;
			for (int i = 0; i < classes.length; i++) {
				try {
					Class<?> c = classes[i];
					GeomName annotation = c.getAnnotation(GeomName.class);
					if (annotation != null)	if (annotation.name().equalsIgnoreCase(geomname)){
						gClass = c;
						break;
					}
				} catch (Exception e) {
				}
			}
			if(gClass != null){
				try{
					// The matched class needs a no-argument constructor and a public
					// readData(ObjectFolder, Geometry, GeomParser). readData is invoked with a null
					// target, so it has to be static. If it fails, the stack trace is printed and
					// the new Element is still returned.
					Object o = gClass.newInstance();
					if ((o != null) && (o instanceof Element)){
						ng = (Element) o;
						Class[] argsClass = {ObjectFolder.class,Geometry.class,GeomParser.class};
						Method m = ng.getClass().getMethod("readData",argsClass);
						Object[] args={f,ng,this};
						m.invoke(null,args);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		return ng;
	}
}
