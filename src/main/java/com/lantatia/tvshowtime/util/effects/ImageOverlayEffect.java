/*
 * Draws a motion view, a watermark view and a screenshot image view onto each video frame's canvas
 * as an overlay effect. drawCanvas turns the canvas by the effect's angle and scales from the
 * screen size given at construction to the canvas size. It then draws each non-null view in turn,
 * wrapping each in save and restore so the transforms do not pile up. The matrix starts as
 * identity and is applied first for every view.
 */
package com.lantatia.tvshowtime.util.effects;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.team.uptech.motionviews.widget.MotionView;

import org.m4m.domain.graphics.IEglUtil;
import org.m4m.effects.OverlayEffect;

public class ImageOverlayEffect extends OverlayEffect {

	View watermark;
	float watermarkX, watermarkY;
	ImageView screencapImage;
	float screencapImageX, screencapImageY;
	MotionView motionView;
	Matrix matrix;
	int screenWidth;
	int screenHeight;

	public ImageOverlayEffect(int id, IEglUtil eglUtil, int screenWidth, int screenHeight, float watermarkX, float watermarkY, View watermark, float screencapImageX, float screencapImageY, ImageView screencapImage, MotionView motionView) {
		super(id, eglUtil);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.watermarkX = watermarkX;
		this.watermarkY = watermarkY;
		this.watermark = watermark;
		this.screencapImageX = screencapImageX;
		this.screencapImageY = screencapImageY;
		this.screencapImage = screencapImage;
		this.motionView = motionView;
		this.matrix = new Matrix();
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		float canvasWidth = canvas.getWidth();
		float canvasHeight = canvas.getHeight();
		// Reverses the effect's angle. For example, 90 gives 270, and 0 gives 360, which matches
		// none of the 90, 180 or 270 cases below, so the pivot stays at the origin and the full
		// turn leaves the canvas as it was.
		int angle = 360 - getAngle();
		// At 90 or 270 degrees the screen's height maps to the canvas width, so each scale uses
		// the other screen side. For example, a 1080x1920 screen on a 1920x1080 canvas at 90 gives
		// scaleW 1920/1920 = 1 and scaleH 1080/1080 = 1.
		float scaleW = (angle == 90 || angle == 270) ? (canvasWidth / screenHeight) : (canvasWidth / screenWidth);
		float scaleH = (angle == 90 || angle == 270) ? (canvasHeight / screenWidth) : (canvasHeight / screenHeight);
		float rotX = 0f;
		float rotY = 0f;
		// The rotation pivot depends on the angle: 180 uses the canvas centre, 90 uses half the
		// width for both coordinates, and 270 uses half the height for both.
		if (angle == 90 || angle == 180)
			rotX = canvasWidth / 2;
		else if (angle == 270)
			rotX = canvasHeight / 2;
		if (angle == 90)
			rotY = canvasWidth / 2;
		else if (angle == 180 || angle == 270)
			rotY = canvasHeight / 2;

		if (motionView != null) {
			canvas.save();
			canvas.concat(matrix);
			canvas.rotate(angle, rotX, rotY);
			canvas.scale(scaleW, scaleH);
			motionView.draw(canvas);
			canvas.restore();
		}
		if (watermark != null) {
			canvas.save();
			canvas.concat(matrix);
			canvas.rotate(angle, rotX, rotY);
			canvas.scale(scaleW, scaleH);
			canvas.translate(watermarkX, watermarkY);
			watermark.draw(canvas);
			canvas.restore();
		}
		if (screencapImage != null) {
			canvas.save();
			canvas.concat(matrix);
			canvas.rotate(angle, rotX, rotY);
			canvas.scale(scaleW, scaleH);
			canvas.translate(screencapImageX, screencapImageY);
			screencapImage.draw(canvas);
			canvas.restore();
		}
	}
}
