package tellelin.presentation.primitive;

import java.io.Serializable;

import jp.kitec.lib.geom.KLocalAxis;

/**
 * アフィン変換を行う際ののLocal座標とGlobal座標の変換に使用するクラスです。
 * 
 * 
 */
@SuppressWarnings("serial")
public class LocalAxis2dfs implements KLocalAxis, Serializable {
    /**
     * Scale and offset per axis only, with no rotation or shear; global = k * local + m on each
     * axis.
     */
    private double mKx = 1;
    private double mKy = 1;
    private double mMx;
    private double mMy;

    /**
     * コンストラクタ
     * 
     */
    public LocalAxis2dfs() {
        // Resets to the identity transform, so a new instance maps every point to itself.
        mKx = 1.0;
        mMy = 0.0;
        mMx = 0.0;
    }

    /**
     * アフィン変換パラメータをセットする。
     * 
     * @param kx
     *            x 方向の倍率
     * @param ky
     *            y 方向の倍率
     * @param mx
     *            x 方向の移動量
     * @param my
     *            y 方向の移動量
     */
    public void setCoordinates(double kx, double ky, double mx, double my) {
        mKx = kx;
        mKy = ky;
        mMx = mx;
        mMy = my;
    }

    /**
     * 2値だけ設定する。
     * 
     * @param x
     *            x 方向の移動量
     * @param y
     *            y 方向の移動量
     */
    public void setMXY(double x, double y) {
        // Changes only the offset; the scale factors keep their current values.
        mMx = x;
        mMy = y;
    }

    /**
     * x 方向の倍率を得る。
     * 
     * @return x 方向の倍率
     */
    public double getKx() {
        return mKx;
    }

    /**
     * y 方向の倍率を得る。
     * 
     * @return y 方向の倍率
     */
    public double getKy() {
        return mKy;
    }

    /**
     * x 方向の移動量を得る。
     * 
     * @return x 方向の移動量
     */
    public double getMx() {
        return mMx;
    }

    /**
     * y 方向の移動量を得る。
     * 
     * @return y 方向の移動量
     */
    public double getMy() {
        return mMy;
    }

    /**
     * Local座標の x座標を Global座標系の x 座標に変換する。
     * 
     * @param x
     *            Local座標の x座標
     * @param y
     *            Local座標の y座標
     * @return x 変換後の x 座標
     */
    public double getGlobalX(double x, double y) {
        // Only x is used; for example, with kx = 2 and mx = 5, local x = 3 gives global x = 11.
        return mKx * x + mMx;
    }

    /**
     * Local座標の y座標を Global座標系の y 座標に変換する。
     * 
     * @param x
     *            Local座標の x座標
     * @param y
     *            Local座標の y座標
     * @return x 変換後の y 座標
     */
    public double getGlobalY(double x, double y) {
        return mKy * y + mMy;
    }

    /**
     * Global座標の x座標を Local座標系の x 座標に変換する。
     * 
     * @param x
     *            Global座標の x座標
     * @param y
     *            Global座標の y座標
     * @return x 変換後の x 座標
     */
    public double getLocalX(double x, double y) {
        // Inverse of getGlobalX; a scale of zero gives an infinite or NaN result instead of an
        // exception.
        return (x - mMx) / mKx;
    }

    /**
     * Global座標の y座標を Local座標系の y 座標に変換する。
     * 
     * @param x
     *            Global座標の x座標
     * @param y
     *            Global座標の y座標
     * @return x 変換後の y 座標
     */
    public double getLocalY(double x, double y) {
        return (y - mMy) / mKy;
    }

    /**
     * Local座標系のAngleをGlobal座標系のAngleに変換する。
     * 
     * @param rad
     *            Local座標系のAngle
     * @return Global座標系のAngle
     */
    public double getGlobalAngl(double rad) {
        // The frame only scales and shifts, so the angle is unchanged.
        return rad;
    }
}
