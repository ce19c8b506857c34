package tellelin.presentation.primitive;

import java.util.List;

/**
 * 子ジオメトリ要素を持つClass
 * 
 */
public interface IChildGeometries {
    /**
     * 子要素を返す。
     */
    public List<Element> getChildGeometries();
}
