/*
 * Named line type with an optional float dash pattern. isSame matches names ignoring case and
 * compares the pattern element by element.
 */
package tellelin.presentation;

import java.io.Serializable;

/*
 * Item of list	
 */
public class Ltype implements Serializable
{
	private float[] mPattern = null; //prepare for a real dash pattern of OS-g.
	private String mName;

	public Ltype(String name){
		mName = name;
	}

	public boolean isSame(Ltype l){
		if(!l.getName().equalsIgnoreCase(this.getName())) return false;
		// A null pattern counts as empty, so null and a zero-length array match; l itself must be
		// non-null.
		int size1 = l.getPattern()== null ? 0 : l.getPattern().length;
		int size2 = this.getPattern()== null ? 0 : this.getPattern().length;
		if(size1 != size2) return false;
		if( size1==0 ) return true;
		for(int i=0 ; i< size1; i++)
			if(l.getPattern()[i] != this.getPattern()[i]) return false;
		return true;
	}

	//---------------------------------------------------------------------
	//set / get functions
	public String getName(){return mName;}	
	public void setPattern(float [] p) {mPattern = p;}
	public float []  getPattern() {return mPattern;}
}
