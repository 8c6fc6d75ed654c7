/*
 * A text view with a chosen border background, a left and a right compound drawable, a tap zone at
 * its right edge and optional empty-text validation. Drawables come from layout attributes or
 * setDrawableResIds and go into a four-slot array. The show methods copy a slot into leftDrawable
 * or rightDrawable. The apply methods then push both sides to
 * setCompoundDrawablesWithIntrinsicBounds, and drawableStates decides whether the opposite side
 * stays. Each constructor calls initView first, which creates drawableStates before any method
 * reads it. Taps in the right-edge zone go to the drawable click listener, and validation colors
 * the text and forwards the error flag to an attached CustomTextInputLayout.
 */
package com.quanevo.mobile.utils.mylibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevo.mobile.R;

public class CustomTextView extends AppCompatTextView {

	/**
	 * Set when a press starts inside the right-edge zone; an up event fires the click listener
	 * only while it is true.
	 */
	private boolean pressed;
	/**
	 * Extra reach in raw pixels around the right-edge zone; it is not scaled by screen density.
	 */
	private final int touchSlop = 50;

	private Drawable leftDrawable, rightDrawable;

    /**
     * Resource ids read from layout attributes, 0 when absent. Only rightDrawableResId is read
     * later, by onTextChanged, and setDrawableResIds does not change these fields.
     */
    private int leftDrawableResId, rightDrawableResId, startDrawableResId, endDrawableResId;
    /**
     * The border flags are checked by updateBackground in a fixed order, so when several are set
     * at once the first one in that order wins.
     */
    private boolean borderEnabled, squareBorder, roundBorderUp, roundBorderDown, roundBorderLeft, roundBorderRight, validateOnTextChange;

	/**
	 * Index 0 is true while leftDrawable is on screen and index 1 while rightDrawable is; the
	 * apply methods use them to keep or drop the opposite side.
	 */
	private boolean drawableStates[];
	/**
	 * Slots are 0 right, 1 left, 2 start and 3 end; an empty slot stays null, and the matching
	 * show method then does nothing.
	 */
	private Drawable[] drawables = null;

	private OnDrawableClickListener clickListener;
	private CustomTextInputLayout inputLayout = null;

	/**
	 * Returns 0, the framework's no-autofill type, reporting that the view holds no autofillable
	 * value.
	 */
	@Override
	public int getAutofillType() {
		return 0;
	}

	public CustomTextView(Context context) {
		super(context);
		initView();
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// initView must run before the attributes are read so that drawables and drawableStates
		// exist; the background it sets is replaced by updateBackground at the end.
		initView();

		// A resource id of 0 means the attribute is absent, so that slot stays empty.
		TypedArray customTextViewAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        startDrawableResId = customTextViewAttributes.getResourceId(R.styleable.CustomTextView_startDrawable, 0);
        endDrawableResId = customTextViewAttributes.getResourceId(R.styleable.CustomTextView_endDrawable, 0);
        rightDrawableResId = customTextViewAttributes.getResourceId(R.styleable.CustomTextView_rightDrawable, 0);
        leftDrawableResId = customTextViewAttributes.getResourceId(R.styleable.CustomTextView_leftDrawable, 0);

        // Borders default to enabled and every rounding flag to off, which leads updateBackground
        // to the normal style.
        borderEnabled = customTextViewAttributes.getBoolean(R.styleable.CustomTextView_borderEnabled, true);
        squareBorder = customTextViewAttributes.getBoolean(R.styleable.CustomTextView_squareBorder, false);
        roundBorderDown = customTextViewAttributes.getBoolean(R.styleable.CustomTextView_roundBorderDown, false);
        roundBorderUp = customTextViewAttributes.getBoolean(R.styleable.CustomTextView_roundBorderUp, false);
        roundBorderLeft = customTextViewAttributes.getBoolean(R.styleable.CustomTextView_roundBorderLeft, false);
        roundBorderRight = customTextViewAttributes.getBoolean(R.styleable.CustomTextView_roundBorderRight, false);

        // Off by default; any onTextChanged call made before this line skips validation.
        validateOnTextChange = customTextViewAttributes.getBoolean(R.styleable.CustomTextView_validateOnTextChange, false);

        // initView has already allocated the array, so this branch does not run here.
        if (drawables == null) {

            drawables = new Drawable[4];
        }

        if(startDrawableResId != 0) {

            // At API 21 and above the drawable comes from Resources.getDrawable(int), and below
            // that from AppCompatResources, which can also inflate vector drawables on older
            // releases.
            int currentVersion = Build.VERSION.SDK_INT;
            if(currentVersion >= 21){

                drawables[2] = this.getResources().getDrawable(startDrawableResId);

            } else {

                drawables[2] = AppCompatResources.getDrawable(context, startDrawableResId);

            }
        }

        if(endDrawableResId != 0) {

            int currentVersion = Build.VERSION.SDK_INT;
            if(currentVersion >= 21){

                drawables[3] = this.getResources().getDrawable(endDrawableResId);

            } else {

                drawables[3] = AppCompatResources.getDrawable(context, endDrawableResId);

            }
        }

        if(rightDrawableResId != 0) {

            int currentVersion = Build.VERSION.SDK_INT;
            if(currentVersion >= 21){

                drawables[0] = this.getResources().getDrawable(rightDrawableResId);

            } else {

                drawables[0] = AppCompatResources.getDrawable(context, rightDrawableResId);

            }
        }

        if(leftDrawableResId != 0) {

            int currentVersion = Build.VERSION.SDK_INT;
            if(currentVersion >= 21){

                drawables[1] = this.getResources().getDrawable(leftDrawableResId);

            } else {

                drawables[1] = AppCompatResources.getDrawable(context, leftDrawableResId);

            }
        }

        // Recycled only after every attribute has been read, since the TypedArray may not be used
        // afterwards.
        customTextViewAttributes.recycle();

        // Both sides start hidden, then the start drawable in slot 2, if any, becomes the left
        // compound drawable; the right drawable waits for showRightDrawable.
        drawableStates[1] = false;
        drawableStates[0] = false;
        showStartDrawable();

        updateBackground();
	}

	/**
	 * Reads no CustomTextView attributes, so the view keeps the normal background and has no
	 * drawables until setDrawableResIds is called.
	 */
	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Fills slots in argument order right, left, start, end, and a 0 id leaves that slot's
	 * previous drawable in place. Both shown-flags are then reset and the start drawable redrawn,
	 * which removes a shown right drawable when slot 2 is filled. Example: setDrawableResIds(0, 0,
	 * a, 0) replaces slot 2 only and shows it on the left.
	 */
	public void setDrawableResIds(int rightDrawableId, int leftDrawableId,
			int startDrawableId, int endDrawableId) {

		if (drawables == null) {
			drawables = new Drawable[4];
		}

		if (startDrawableId != 0) {

            int currentVersion = Build.VERSION.SDK_INT;
            if(currentVersion >= 21){

                drawables[2] = this.getResources().getDrawable(
                        startDrawableId);
            } else{

                drawables[2] = AppCompatResources.getDrawable(this.getContext(),
                        startDrawableId);
            }
		}

		if (endDrawableId != 0) {

            int currentVersion = Build.VERSION.SDK_INT;
            if(currentVersion >= 21){

                drawables[3] = this.getResources().getDrawable(
                        endDrawableId);
            } else{

                drawables[3] = AppCompatResources.getDrawable(this.getContext(),
                        endDrawableId);
            }
		}

		if (rightDrawableId != 0) {

            int currentVersion = Build.VERSION.SDK_INT;
            if(currentVersion >= 21){

                drawables[0] = this.getResources().getDrawable(
                        rightDrawableId);
            } else{

                drawables[0] = AppCompatResources.getDrawable(this.getContext(),
                        rightDrawableId);
            }
		}

		if (leftDrawableId != 0) {

            int currentVersion = Build.VERSION.SDK_INT;
            if(currentVersion >= 21){

                drawables[1] = this.getResources().getDrawable(
                        leftDrawableId);
            } else{

                drawables[1] = AppCompatResources.getDrawable(this.getContext(),
                        leftDrawableId);
            }
		}

		drawableStates[1] = false;
		drawableStates[0] = false;
        showStartDrawable();
	}

	/**
	 * Fired by onTouchEvent when a press both starts and ends in the right-edge zone.
	 */
	public interface OnDrawableClickListener {
		public abstract void onDrawableClick();
	}

	public void setOnDrawableClickListener(OnDrawableClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Once set, setErrorState passes every error change to this layout; passing null stops that.
	 */
	public void setTextInputLayout(CustomTextInputLayout textInputLayout) {
		this.inputLayout = textInputLayout;
	}
	
	/**
	 * True turns the text red and flags the attached layout, and false restores gray.
	 */
	public void setTextError(boolean error) {
		setErrorState(error);
	}

	/**
	 * Removes the right-hand drawable: it redraws with only leftDrawable when drawableStates[0] is
	 * set, or with nothing, then marks the right side hidden.
	 */
	public void clearLeftDrawable() {

		if(drawableStates[0]) {

			setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null,
					null, null);
		} else {

			setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
		}
		drawableStates[1] = false;
	}

	/**
	 * Shows slot 3 on the left in place of the start drawable and keeps a shown right drawable; it
	 * does nothing when slot 3 is empty.
	 */
	public void showEndDrawable() {

		if (drawables != null && drawables[3] != null) {
			leftDrawable = drawables[3];
			applyEndDrawable();
			drawableStates[0] = true;
		}
	}

	/**
	 * Puts slot 2 on the left and keeps the right drawable only while drawableStates[1] is set.
	 */
	public void showStartDrawable() {

		if (drawables != null && drawables[2] != null) {
			leftDrawable = drawables[2];
			applyStartDrawable();
			drawableStates[0] = true;
		}
	}

	/**
	 * Puts slot 0 on the right and keeps leftDrawable only while drawableStates[0] is set.
	 */
	public void showRightDrawable() {

		if (drawables != null && drawables[0] != null) {
			rightDrawable = drawables[0];
			applyRightDrawable();
			drawableStates[1] = true;
		}
	}

	/**
	 * Swaps in the error or normal background directly; a later updateBackground call, such as
	 * from setBorderFlags, replaces it with the border style.
	 */
	public void setErrorStroke(boolean error) {
		setBackground(getResources().getDrawable(error ? R.drawable.edit_style_error : R.drawable.edit_style_normal));
	}

	/**
	 * Like setErrorStroke, but uses the light normal style when error is false.
	 */
	public void setErrorStrokeLight(boolean error) {
		setBackground(getResources().getDrawable(error ? R.drawable.edit_style_error : R.drawable.edit_style_normal_light));
	}

	/**
	 * Stores both flags and reapplies the background at once; the rounding flags from the layout
	 * keep their values.
	 */
	public void setBorderFlags(boolean borderEnabled, boolean squareBorder) {

		this.borderEnabled = borderEnabled;
		this.squareBorder = squareBorder;
		updateBackground();
	}

	public void setUp(boolean borderEnabled, boolean squareBorder) {
		setBorderFlags(borderEnabled, squareBorder);
	}

	/**
	 * Re-applies the border style and the start drawable given in the layout.
	 */
	public void applyStyle() {
		// Only the background is rebuilt here; the compound drawables stay as they are.
		updateBackground();
	}

	public void applyDrawables() {
		showStartDrawable();
	}

	/**
	 * An active field shows its start drawable, an inactive one its end drawable.
	 */
	public void showActive() {
		showStartDrawable();
	}

	public void showInactive() {
		showEndDrawable();
	}

	/**
	 * Picks the first match in this order: square, no border, rounded up, down, left, right,
	 * otherwise normal. Example: squareBorder true with borderEnabled false gives the square
	 * style, since squareBorder is tested first.
	 */
	private void updateBackground() {
        setBackground(squareBorder ? getResources().getDrawable(R.drawable.edit_style_square_border)
                : !borderEnabled ? getResources().getDrawable(R.drawable.edit_style_no_border)
                : roundBorderUp ? getResources().getDrawable(R.drawable.edit_style_round_border_up)
                : roundBorderDown ? getResources().getDrawable(R.drawable.edit_style_round_border_down) 
				: roundBorderLeft ? getResources().getDrawable(R.drawable.edit_style_round_border_left) 
				: roundBorderRight ? getResources().getDrawable(R.drawable.edit_style_round_border_right) 
                : getResources().getDrawable(R.drawable.edit_style_normal));
	}

	/**
	 * Runs in every constructor: allocates the drawable slots, sets both shown-flags to false,
	 * applies the normal background and centres text vertically.
	 */
	private void initView() {
		drawables = new Drawable[4];
		int currentVersion = Build.VERSION.SDK_INT;
		Drawable normalBackground = this.getResources().getDrawable(R.drawable.edit_style_normal);
		
		// Below API 21 the background is set by resource id, and the drawable loaded above is used
		// only on newer releases.
		if(currentVersion < 21){
			setBackgroundResource(R.drawable.edit_style_normal);
		} else{
			setBackground(normalBackground);
		}		
		setGravity(Gravity.CENTER_VERTICAL);

		drawableStates = new boolean[2];
		drawableStates[0] = false;
		drawableStates[1] = false;

	}

	private void applyStartDrawable() {

		setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null,
				drawableStates[1] ? rightDrawable : null, null);
	}

	/**
	 * Same call as applyStartDrawable; the caller has already put the chosen slot into
	 * leftDrawable.
	 */
	private void applyEndDrawable() {

		setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null,
				drawableStates[1] ? rightDrawable : null, null);
	}

	private void applyRightDrawable() {

		setCompoundDrawablesWithIntrinsicBounds(drawableStates[0] ? leftDrawable : null, null,
				rightDrawable, null);
	}

	/**
	 * Example: width 300 and right compound padding 60 put the zone start at 240. With the 50 px
	 * slop, a down at x 190 to 350 sets pressed and is consumed, and a matching up in that range
	 * fires the listener. Consumed events never reach the superclass, while moves and other
	 * actions fall through to it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int x = (int) event.getX();

		// a tap near the right edge counts as a click on the right drawable
		int buttonLeftA = this.getWidth() - this.getCompoundPaddingRight();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			if (x + touchSlop >= buttonLeftA) {
				if (x <= this.getWidth() + touchSlop) {
					pressed = true;
					return true;
				}
			}
			break;

		case MotionEvent.ACTION_UP: // touch up

			if (x + touchSlop >= buttonLeftA) {
				if (x <= this.getWidth() + touchSlop) {
					if (pressed) {
						pressed = false;
						if (clickListener != null) {
							clickListener.onDrawableClick();
						}
						return true;
					}
				}
			}
			// An up outside the zone, or one without a prior press, clears pressed and is passed
			// to the superclass.
			pressed = false;
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * With validation on, non-empty text shows the right drawable when the layout gave one,
	 * otherwise removes it, and clears the error. Empty text only sets the error and leaves the
	 * drawables alone. Example: typing a then deleting it gives gray text with the right drawable,
	 * then red text with the drawable still shown.
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {

		if (validateOnTextChange) {

			if (text.length() > 0) {
                if(rightDrawableResId != 0) {

                    showRightDrawable();
                } else {

					clearLeftDrawable();
                }
			}

			if (text.length() > 0) {

				setErrorState(false);
			} else {

				setErrorState(true);
			}
		}

		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}

	@Override
	public void draw(Canvas canvas) {

		super.draw(canvas);
	}

	/**
	 * Colors the text gray when valid or red on error, and passes the same flag to the attached
	 * layout's setErrore, if any.
	 */
	private void setErrorState(boolean error) {

		if (!error) {
			setTextColor(getResources().getColor(R.color.gray));
			if (inputLayout != null) {
				inputLayout.setErrore(false);
			}
		} else {
			setTextColor(getResources().getColor(R.color.quanevo_red));
			if (inputLayout != null) {
				inputLayout.setErrore(true);
			}
		}
	}

}
