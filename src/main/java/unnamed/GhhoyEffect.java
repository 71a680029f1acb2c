/*
 * Plays GHHOY.xma with stage 4 set and resets the stage to 0 once finished.
 */
package unnamed;

public final class GhhoyEffect extends OwnedWindow {

	public GhhoyEffect(final Monster2 source) {
		super(source, "GHHOY.xma");
		setStage(4);
	}

	public final void onFinished() {
		setStage(0);
	}

}
