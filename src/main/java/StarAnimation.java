/**
 * Animation state for one sprite: set starts a moving phase that Update advances, setRotation
 * starts a spin that UpdateRotation advances, and BirdScaling pulses a separate scale.
 */
public class StarAnimation {
	float x, y, vx, vy, scal, rotation, rotation1, wx, wy,birdScal;
	int star;
	boolean isCheck=true;

	public StarAnimation() {
		scal = -2;
		y = -2;
		x = -2;
		star = 0;
		vy = vx = 0;
		wx = 1;
		wy = 2;
		birdScal=0.15f;
	}

	void set(float _x, float _y, float _vx, float _vy, int _star) {
		x = _x;
		y = _y;
		vx = _vx;
		vy = _vy;
		star = Math.abs(_star);
		scal = 0.15f;
                
	}

	void Update() {
		x = x + vx;
		y = y + vy;
		// vy drops 0.01 per call, so the path bends steadily while the scale shrinks.
		vy = vy - 0.01f;
		scal = scal - 0.001f;
	}

	void setRotation() {
		rotation = 0;
		rotation1 = 0;
		wx = 2;
		wy = 3;
		scal = 0.001f;

	}

	void UpdateRotation() {
		rotation += 10;
		rotation1 -= 10;
		scal -= 0.001f;
	}
        /**
         * birdScal swings between about 0.1 and 0.15 by 0.001 per call, with isCheck giving the
         * direction; the second if runs after the first, so the call that flips isCheck to true
         * also adds 0.001.
         */
        void BirdScaling(){
             if(isCheck==false){
                 birdScal -= 0.001f;
                 if(birdScal<=0.1f){
                     isCheck=true;
                 }
             }
             if(isCheck==true){
                 birdScal += 0.001f;
               if(birdScal>=0.15f){
                   isCheck=false;
               }
             }
        }

         
}
