package tellelin.presentation.primitive;

/**
 * 外部的な要素から影響を受けない静的な図形を表すインターフェイス。
 * 
 */
public interface IStaticGeometry {
}
