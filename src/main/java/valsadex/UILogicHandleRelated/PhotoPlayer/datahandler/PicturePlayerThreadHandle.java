package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

/**
 * One step of the viewer's picture work, on its own thread: type 1 prepares a picture, type 2
 * picks the next picture to prepare.
 */
public class PicturePlayerThreadHandle implements Runnable {
	private final PicturePlayerGenerateHandle generateHandle;
	private final PicturePlayerParserHandle parserHandle;

	public PicturePlayerThreadHandle(PicturePlayerGenerateHandle generateHandle, int type) {
		this.generateHandle = generateHandle;
		this.parserHandle = null;
	}

	public PicturePlayerThreadHandle(PicturePlayerParserHandle parserHandle, int type) {
		this.generateHandle = null;
		this.parserHandle = parserHandle;
	}

	@Override
	public void run() {
		if (generateHandle != null) {
			generateHandle.beginGeneratePictureHandleForFileNodePicture();
		} else {
			parserHandle.beginPictureHandle();
		}
	}
}
