/**
 * Mutable position, velocity, check flag and rotation for one bird, all but rotation filled in by
 * set.
 */
public class Bird {
	float x, y,vx,vy;
	boolean isCheck;
	int mRotate;
	public void set( float _x,float _y, float _vx,float _vy,boolean _isCheck ){
		x=_x;
		y=_y;
		vx=_vx;
		vy=_vy;
		isCheck=_isCheck;
	}
}
