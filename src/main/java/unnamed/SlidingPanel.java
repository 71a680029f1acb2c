/*
 * Full-screen dialog that starts one screen height above the visible area and moves a quarter of
 * its height per update. State 0 slides it in, and it switches to state 1 when it reaches y 0. In
 * state 1, key 64 marks it closed. In state 2 it slides back out. renderSelf draws the same
 * texture at all four corners with different anchor and transform values. Every key is also passed
 * on to DialogWidget.
 */
package unnamed;

public class SlidingPanel extends DialogWidget {

	public SlidingPanel() {
		setBounds(
				0,
				-GameLoop.getInstance().getScreenHeight(),
				GameLoop.getInstance().getScreenWidth(),
				GameLoop.getInstance().getScreenHeight());
	}

	// state 0 slides the panel down into view, state 2 slides it back up and hides it
	public final void updateSelf() {
		switch (getState()) {
		case 0:
			int step;
			if (this.getY() < 0) {
				step = this.getHeight() >> 2;
				// Math.min stops it at exactly 0. For a height of 320 the step is 80, so y goes
				// -320, -240, -160, -80, 0 over four updates.
				this.setPosition(this.getX(), Math.min(0, this.getY() + step));
				if (this.getY() >= 0) {
					this.setState((byte) 1);
				}
			}
			break;
		case 2:
			if (this.getY() > -GameLoop.getInstance().getScreenHeight()) {
				step = this.getHeight() >> 2;
				// There is no clamp on the way out. The panel hides once y reaches -screen height
				// or goes past it.
				this.setPosition(this.getX(), this.getY() - step);
				if (this.getY() <= -GameLoop.getInstance().getScreenHeight()) {
					this.setVisible(false);
				}
			}
		}
	}

	public void renderSelf(Painter painter) {
		int x = this.getX();
		int y = this.getY();
		painter.drawImage(
				Resources.getInstance().texture,
				x,
				y,
				20);
		painter.drawImageAnchored(
				Resources.getInstance().texture,
				x,
				y + this.getHeight(),
				36,
				1);
		painter.drawImageAnchored(
				Resources.getInstance().texture,
				x + this.getWidth(),
				y,
				24,
				2);
		painter.drawImageAnchored(
				Resources.getInstance().texture,
				x + this.getWidth(),
				y + this.getHeight(),
				40,
				3);
	}

	public boolean dispatchKey(int type, int key) {
		if (this.getState() == 1) {
			switch (type) {
			case 1:
				switch (key) {
				case 64:
					this.markClosed();
					break;
				}
				break;
			}
		}
		return super.dispatchKey(type, key);
	}

}
