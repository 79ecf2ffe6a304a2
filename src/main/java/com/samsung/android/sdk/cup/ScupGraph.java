package com.samsung.android.sdk.cup;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

/**
* Graph widget is designed to help display data in graph format. It has a structure like
* following,	<br>
*	<br>
* <pre class="prettyprint">
*   _____________
*  |@Item2		|
*  |@Item1 @Item1|
*  |@Item1 @Item1|
*  +------+------+
*  BaseX1 BaseX2
* </pre>
*	<br>
* getYAxisMinRange/getYAxisMaxRange returns min/max range value respectively, not MIN/MAX
*  value of all items contained.
* The users can configure following options.
* - Y range : values related to up/down of item position.
* - X text : string related to base line of each item
* - style : Line or Bar
*/
public class ScupGraph extends ScupWidgetBase {
	/**
	 * Only STYLE_LINE and STYLE_BAR pass setStyle. GRAPH_STYLE_MAX is one past the last style and
	 * is not a style itself.
	 */
	public static final int STYLE_LINE = 0;
	public static final int STYLE_BAR = 1;
	public static final int GRAPH_STYLE_MAX = 2;

	static final int CLASS_ID = 11;

	/**
	 * These function codes go out in every packCommand together with CLASS_ID. Changing a value
	 * changes which operation the other end receives.
	 */
	private static final byte FUNC_SET_STYLE = 16;
	private static final byte FUNC_SET_AXIS_COLOR = 17;
	private static final byte FUNC_SET_PADDING = 18;
	private static final byte FUNC_SHOW_AXIS = 19;
	private static final byte FUNC_SET_Y_RANGE = 20;
	private static final byte FUNC_SET_POINT_IMAGE = 21;
	private static final byte FUNC_ADD_DATA = 22;
	private static final byte FUNC_SET_DATA = 23;

	static class ItemData {
		int value;
		int color;
		String xAxisText;
		String valueText;

		public ItemData() {
			value = 0;
			color = Color.WHITE;
			xAxisText = null;
			valueText = null;
		}
	}

	/**
	 * Maps item id to ItemData. This is the local model that onRecovery replays, so every item
	 * change must be stored here as well as sent.
	 */
	private final SparseArray mItemMapById = new SparseArray();
	private int mStyle = STYLE_LINE;
	/**
	 * Stays false until setYAxisRange succeeds. While false, mMinRange/mMaxRange follow the data.
	 * Once true, the range is fixed and values outside it are rejected.
	 */
	private boolean mflagSetYRange = false;
	private int mMinRange = 0;
	private int mMaxRange = 0;
	/**
	 * These track the actual data extremes, separate from the Y range. For example, items 5 and 9
	 * under a set range of -10..20 give mMinValue 5, mMaxValue 9, mMinRange -10 and mMaxRange 20.
	 */
	private int mMinValue = 0;
	private int mMaxValue = 0;
	private int mYStep = 0;
	private boolean mflagShowYAxis = true;
	private int mBaselineColor = Color.WHITE;
	private int mTextColor = Color.WHITE;
	/**
	 * Compared by setPointImage so that passing the same bitmap again sends nothing.
	 */
	private long mPointImagesId = 0;

	private Bitmap mPointImage;

	private float mPaddingLeft = 3.0f;
	private float mPaddingTop = 3.0f;
	private float mPaddingRight = 3.0f;
	private float mPaddingBottom = 3.0f;

	/**
	* Constructs a new graph instance.
	* @param parent : dialog instance to which this widget is attached
	* @see ScupWidgetBase.destroy()
	* @category NewObject
	*/
	public ScupGraph(ScupDialog parent) {
		super(parent, CLASS_ID);
	}

	/**
	* Destroys this graph instance.<br>
	*
	* @see ScupWidgetBase#destroy()
	* @category WidgetAction
	*/
	@Override
	public void destroy() {
		// Drops the bitmap reference before the base class tears the widget down.
		mPointImage = null;
		super.destroy();
	}

	/**
	* Adds a new graph item.
	*
	* @param itemId : item id
	* @param value : item value
	* @param itemColor : item color
	* @param xAxisText : item X text
	* @param valueText : item value text
	* @exception IllegalArgumentException : when value is out of Y range or duplicated item id is set.
	* @see {@link #setData(int, int, int, String, String)}
	* @category WidgetAction
	*/
	public void addData(int itemId, int value, int itemColor, String xAxisText, String valueText) {
		this.addData(itemId, value, itemColor, xAxisText, valueText, false);
	}

	/**
	 * force is true only from onRecovery. It lets an existing id be resent instead of failing as a
	 * duplicate.
	 */
	private void addData(int itemId, int value, int itemColor, String xAxisText, String valueText, boolean force) {
		ItemData item = (ItemData)this.mItemMapById.get(itemId);
		if (!force && null != item)
			throw new IllegalArgumentException("The Duplicated item ID");
		else {
			// Before a range is set explicitly, any value is accepted and the range widens to fit
			// it.
			if (mflagSetYRange) {
				if ((mMinRange > value) || (mMaxRange < value))
					throw new IllegalArgumentException("value is out of Y range");
			}
			if (force || null == item) {
				// The first item seeds both extremes. A first value of 7 gives min = max = 7, and
				// a range of 7..7 if none was set. In a forced replay the map is not empty, so no
				// reseeding happens.
				if (0 == mItemMapById.size()) {
					if (!mflagSetYRange) {
						mMinRange = value;
						mMaxRange = value;
					}
					mMinValue = value;
					mMaxValue = value;
				}
				// The else-if is enough because min <= max always holds after seeding, so a value
				// cannot be both below the minimum and above the maximum.
				if (mMinValue > value)
					mMinValue = value;
				else if (mMaxValue < value)
					mMaxValue = value;
				if (!mflagSetYRange) {
					if (mMinRange > value)
						mMinRange = value;
					else if (mMaxRange < value)
						mMaxRange = value;
				}

				if (null == item) {
					item = new ItemData();
					mItemMapById.put(itemId, item);
				}
				item.value = value;
				item.color = itemColor;
				// Null texts are stored as empty strings, so the getters and the packed command
				// never carry null.
				if (null == xAxisText)
					item.xAxisText = "";
				else
					item.xAxisText = xAxisText;
				if (null == valueText)
					item.valueText = "";
				else
					item.valueText = valueText;

				// Without a communicator, only local state changes. onRecovery sends the stored
				// items later.
				ScupCommunicator communicator = getCommunicator();
				if (null != communicator){
					communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_ADD_DATA);
					communicator.packIntParam(itemId, true);
					communicator.packIntParam(item.value, true);
					communicator.packIntParam(item.color, true);
					communicator.packStringParam(item.xAxisText, true);
					communicator.packStringParam(item.valueText, true);
					communicator.send();
				}
			}
		}
	}

	/**
	* Gets color of item.
	*
	* @param itemId : item id
	* @return color value
	* @exception IllegalArgumentException : when invalid item id is set.
	* @see {@link #setData(int, int, int, String, String)}
	* @category WidgetInfo
	*/
	public int getDataColor(int itemId) {
		ItemData item = (ItemData)this.mItemMapById.get(itemId);
		if (null == item)
			throw new IllegalArgumentException("Invalid item id");
		else
			return item.color;
	}

	/**
	* Gets value text of item.<br>
	*
	* @param itemId : item id
	* @return value text
	* @exception IllegalArgumentException : when invalid item id is set.
	* @see {@link #setData(int, int, int, String, String)}
	* @category WidgetInfo
	*/
	public String getDataValueText(int itemId) {
		ItemData item = (ItemData)this.mItemMapById.get(itemId);
		if (null == item)
			throw new IllegalArgumentException("Invalid item id");
		else
			return item.valueText;
	}

	/**
	* Gets value of item.
	*
	* @param itemId : item id
	* @return value
	* @exception IllegalArgumentException : when invalid item id is set.
	* @see {@link #setData(int, int, int, String, String)}
	* @category WidgetInfo
	*/
	public int getDataValue(int itemId) {
		ItemData item = (ItemData)this.mItemMapById.get(itemId);
		if (null == item)
			throw new IllegalArgumentException("Invalid item id");
		else
			return item.value;
	}

	/**
	* Gets X axis text of item
	*
	* @param itemId : item id
	* @return X axis text
	* @exception IllegalArgumentException : when invalid item id is set.
	* @see {@link #setData(int, int, int, String, String)}
	* @category WidgetInfo
	*/
	public String getDataXAxisText(int itemId) {
		ItemData item = (ItemData)this.mItemMapById.get(itemId);
		if (null == item)
			throw new IllegalArgumentException("Invalid item id");
		else
			return item.xAxisText;
	}

	/**
	* Gets value of padding left.
	*
	* @return padding left value
	* @see #setPadding(float, float, float, float)
	* @category WidgetInfo
	*/
	private float getPaddingLeft() {
		return mPaddingLeft;
	}

	/**
	* Gets value of padding top.
	*
	* @return padding top value
	* @see #setPadding(float, float, float, float)
	* @category WidgetInfo
	*/
	private float getPaddingTop() {
		return mPaddingTop;
	}

	/**
	* Gets value of padding right.
	*
	* @return padding right value
	* @see #setPadding(float, float, float, float)
	* @category WidgetInfo
	*/
	private float getPaddingRight() {
		return mPaddingRight;
	}

	/**
	* Gets value of padding bottom.
	*
	* @return padding bottom value
	* @see #setPadding(float, float, float, float)
	* @category WidgetInfo
	*/
	private float getPaddingBottom() {
		return mPaddingBottom;
	}

	/**
	* Gets baseline color value.<br>
	*
	* @return color value
	* @see #setAxisColor(int, int)
	* @category WidgetInfo
	*/
	public int getAxisBaselineColor() {
		return mBaselineColor;
	}

	/**
	* Gets text color of X axis
	*
	* @return color value
	* @see #setAxisColor(int, int)
	* @category WidgetInfo
	*/
	public int getAxisTextColor() {
		return mTextColor;
	}

	/**
	* Gets style.<br>
	*
	* @return style
	* @see #setStyle(int style)
	* @category WidgetInfo
	*/
	public int getStyle() {
		return mStyle;
	}

	/**
	* Gets maximum value of Y axis range
	*
	* @return value
	* @see {@link #setYAxisRange(int, int, int)}
	* @category WidgetInfo
	*/
	public int getYAxisMaxRange() {
		return mMaxRange;
	}
	/**
	* Gets mininum value of Y axis range
	*
	* @return value
	* @see {@link #setYAxisRange(int, int, int)}
	* @category WidgetInfo
	*/
	public int getYAxisMinRange() {
		return mMinRange;
	}
	/**
	* Gets step size of Y axis
	*
	* @return value
	* @see {@link #setYAxisRange(int, int, int)}
	* @category WidgetInfo
	*/
	public int getYAxisStep() {
		return mYStep;
	}

	/**
	* Hides Y axis
	* @category WidgetAction
	*/
	public void hideYAxis() {
		// Sends only when the visibility actually changes.
		if (mflagShowYAxis) {
			mflagShowYAxis = false;
			ScupCommunicator communicator = getCommunicator();
			if (null != communicator) {
				communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SHOW_AXIS);
				communicator.packByteParam((byte)0, false);
				communicator.send();
			}
		}
	}

	@Override
	void onRecovery() {
		super.onRecovery();

		for (int index = 0; index < mItemMapById.size(); index++) {
			ItemData item = (ItemData)mItemMapById.valueAt(index);
			int key = mItemMapById.keyAt(index);
			// Items are replayed under their original ids, so the other end receives the same keys
			// again.
			if (null != item) {
				addData(key, item.value, item.color, item.xAxisText, item.valueText, true);
			}
		}

		setAxisColor(mBaselineColor, mTextColor, true);
		setStyle(mStyle, true);
		setPointImage(mPointImage, true);
		// The setters send only a change, so the stored step and visibility are reset first to
		// make them send the fixed range and the hidden axis again.
		if (mflagSetYRange) {
			int step = mYStep;
			mYStep = 0;
			setYAxisRange(mMinRange, mMaxRange, step);
		}
		if (!mflagShowYAxis) {
			mflagShowYAxis = true;
			hideYAxis();
		}
	}

	/**
	* Changes values of padding left, top, right, and bottom.
	*
	* @param paddingLeft : the amount of padding for left
	* @param paddingTop : the amount of padding for top
	* @param paddingRight : the amount of padding for right
	* @param paddingBottom : the amount of padding for bottom
	* @exception IllegalArgumentException : when paddings are negative
	* @see #getPaddingLeft()
	* @see #getPaddingTop()
	* @see #getPaddingRight()
	* @see #getPaddingBottom()
	* @category WidgetAction
	*/
	private void setPadding(float paddingLeft, float paddingTop, float paddingRight, float paddingBottom) {
		setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom, false);
	}

	/**
	 * Sets paddings around the widget screen.
	 *
	 * @param paddingLeft : the amount of left padding
	 * @param paddingTop : the amount of top padding
	 * @param paddingRight : the amount of right padding
	 * @param paddingBottom : the amount of bottom padding
	 * @exception IllegalArgumentException : when paddings are negative
	 * @see {@link #getPaddingTop()}
	 * @see {@link #getPaddingLeft()}
	 * @see {@link #getPaddingRight()}
	 * @see {@link #getPaddingBottom()}
	 *
	 * @category WidgetAction
	 */
	private void setPadding(float paddingLeft, float paddingTop, float paddingRight, float paddingBottom, boolean force) {
		// Only negative values are rejected, so zero padding is accepted.
		if (!(paddingLeft < 0.0f)&&!(paddingTop < 0.0f)&&!(paddingRight < 0.0f)&&!(paddingBottom < 0.0f)) {
			// Without force, an identical set of paddings sends nothing.
			if (force || (this.mPaddingLeft != paddingLeft)||(this.mPaddingTop != paddingTop)||(this.mPaddingRight != paddingRight)||(this.mPaddingBottom != paddingBottom)) {
				mPaddingLeft = paddingLeft;
				mPaddingTop = paddingTop;
				mPaddingRight = paddingRight;
				mPaddingBottom = paddingBottom;

				ScupCommunicator communicator = getCommunicator();
				if (null != communicator) {
					communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_PADDING);
					communicator.packFloatParam(mPaddingLeft, true);
					communicator.packFloatParam(mPaddingTop, true);
					communicator.packFloatParam(mPaddingRight, true);
					communicator.packFloatParam(mPaddingBottom, false);
					communicator.send();
				}
			}
		} else
			throw new IllegalArgumentException("padding value can not be negative");
	}

	/**
	* Changes axis color for baseline and text.
	*
	* @param baselineColor : a color value to set for baseline
	* @param textColor : a color value to set for X axis text
	* @see #getAxisBaselineColor()
	* @see #getAxisTextColor()
	* @category WidgetAction
	*/
	public void setAxisColor(int baselineColor, int textColor) {
		setAxisColor(baselineColor, textColor, false);
	}

	private void setAxisColor(int baselineColor, int textColor, boolean force) {
		// Without force, unchanged colours send nothing.
		if (force || (this.mBaselineColor != baselineColor)||(this.mTextColor != textColor)) {
			mBaselineColor = baselineColor;
			mTextColor = textColor;

			ScupCommunicator communicator = getCommunicator();
			if (null != communicator) {
				communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_AXIS_COLOR);
				communicator.packIntParam(mBaselineColor, true);
				communicator.packIntParam(mTextColor, false);
				communicator.send();
			}
		}
	}

	/**
	* Sets style.
	*
	* @param style : graph style
	* @exception IllegalArgumentException : when invalid value is set.
	* @see {@link #STYLE_LINE}
	* @see {@link #STYLE_BAR}
	* @see #getStyle()
	* @category WidgetAction
	*/
	public void setStyle(int style) {
		setStyle(style, false);
	}

	private void setStyle(int style, boolean force) {
		if ((STYLE_LINE == style)||(STYLE_BAR == style)) {
			// A valid but unchanged style sends nothing unless forced.
			if (force || mStyle != style) {
				mStyle = style;

				ScupCommunicator communicator = getCommunicator();
				if (null != communicator) {
					communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_STYLE);
					communicator.packIntParam(style, false);
					communicator.send();
				}
			}
		} else
			throw new IllegalArgumentException("style is invalid.");
	}

	/**
	 * Sets base values, including min/max/step Y range
	 *
	 * @param minValue : minimum value	<br>
	 * @param maxValue : maximum value	<br>
	 * @param stepValue : step size	<br>
	 * @exception IllegalArgumentException : when minimum value is greater than or equal to maximum, the new range does not cover the existing data, step size is not greater than 0 or step size is greater than both the maximum and the absolute minimum.
	 * @see {@link #getYAxisMinRange()}
	 * @see {@link #getYAxisMaxRange()}
	 * @see {@link #getYAxisStep()}
	 * @category WidgetAction
	 */
	public void setYAxisRange(int minValue, int maxValue, int stepValue) {
		// The range must be strictly increasing, so min equal to max is rejected.
		if (minValue >= maxValue) {
			throw new IllegalArgumentException("Minimum value can not be greater than or equal to maximum value");
		}
		// The new range must cover the current data extremes. With data spanning 2..8, a range of
		// 0..10 is accepted and 3..10 is rejected.
		if (0 != mItemMapById.size()) {
			if ((minValue > mMinValue)||(maxValue < mMaxValue)) {
				throw new IllegalArgumentException("New minimum or maximum value can not be in the pre-exist data range");
			}
		}
		// The step must be positive and fit on at least one side of zero. For min -20, max 5, step
		// 10: 10 <= 5 fails, but -10 >= -20 holds, so it is accepted. For min -3, max 5, step 10,
		// both tests fail.
		if ((0>= stepValue)||(!((stepValue <= maxValue)||(-stepValue >= minValue)))) {
			throw new IllegalArgumentException("Step size has to greater than 0, and less than Y axis absolute range value.");
		}

		// mYStep starts at 0 and the step must be positive, so the first valid call always gets
		// here. An identical repeat sends nothing.
		if (mMinRange != minValue || mMaxRange != maxValue || mYStep != stepValue) {
			// From now on, addData and setData reject values outside this range, and the range no
			// longer follows the data.
			mflagSetYRange = true;
			mMinRange = minValue;
			mMaxRange = maxValue;
			mYStep = stepValue;

			ScupCommunicator communicator = getCommunicator();
			if (null != communicator){
				communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_Y_RANGE);
				communicator.packIntParam(minValue, true);
				communicator.packIntParam(maxValue, true);
				communicator.packIntParam(stepValue, false);
				communicator.send();
			}
		}
	}

	/**
	* Sets the value of the data item.
	*
	* @param itemId : item id
	* @param value : item value
	* @param itemColor : item color
	* @param xAxisText : item X text
	* @param valueText : item value text
	* @exception IllegalArgumentException : when value is out of Y range or invalid item id is set.
	* @see {@link #addData(int, int, int, String, String)}
	* @category WidgetAction
	*/
	public void setData(int itemId, int value, int itemColor, String xAxisText, String valueText) {
		this.setData(itemId, value, itemColor, xAxisText, valueText, false);
	}

	private void setData(int itemId, int value, int itemColor, String xAxisText, String valueText, boolean force) {
		ItemData item = (ItemData)this.mItemMapById.get(itemId);
		// setData only updates an existing id. New ids must go through addData.
		if (null == item) {
			throw new IllegalArgumentException("Invalid item id");
		} else if (mflagSetYRange && ((mMinRange > value) || (mMaxRange < value))) {
			throw new IllegalArgumentException("value is out of Y range");
		}
		// null texts are stored as empty strings, so compare them that way
		if (force || value != item.value || itemColor != item.color || !(null == xAxisText ? "" : xAxisText).equals(item.xAxisText) || !(null == valueText ? "" : valueText).equals(item.valueText)) {
			// Widens the extremes first. The rescans below cover the case where the old value was
			// the extreme.
			if (mMinValue > value)
				mMinValue = value;
			else if (mMaxValue < value)
				mMaxValue = value;
			if (!mflagSetYRange) {
				if (mMinRange > value)
					mMinRange = value;
				else if (mMaxRange < value)
					mMaxRange = value;
			}

			// the old value was an extreme, so rescan all items for the new one
			if (mMinValue == item.value) {
				// Seeds the rescan with the current maximum, then scans after storing the new
				// value. For items 1, 4 and 9, changing the 1 to 6 gives a new minimum of 4.
				mMinValue = mMaxValue;
				item.value = value;
				for (int index = 0; index < mItemMapById.size(); index++) {
					ItemData other = (ItemData)mItemMapById.valueAt(index);
					if (mMinValue > other.value)
						mMinValue = other.value;
				}
				// An auto range tracks the data exactly, so it follows the rescanned minimum.
				if (!mflagSetYRange)
					mMinRange = mMinValue;
			} else if (mMaxValue == item.value) {
				// This is the mirror of the minimum rescan. For items 1, 4 and 9, changing the 9
				// to 2 gives a new maximum of 4.
				mMaxValue = mMinValue;
				item.value = value;
				for (int index = 0; index < mItemMapById.size(); index++) {
					ItemData other = (ItemData)mItemMapById.valueAt(index);
					if (mMaxValue < other.value)
						mMaxValue = other.value;
				}
				if (!mflagSetYRange)
					mMaxRange = mMaxValue;
			}
			item.value = value;
			item.color = itemColor;
			if (null == xAxisText)
				item.xAxisText = "";
			else
				item.xAxisText = xAxisText;
			if (null == valueText)
				item.valueText = "";
			else
				item.valueText = valueText;

			ScupCommunicator communicator = getCommunicator();
			if (null != communicator) {
				communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_DATA);
				communicator.packIntParam(itemId, true);
				communicator.packIntParam(item.value, true);
				communicator.packIntParam(item.color, true);
				communicator.packStringParam(item.xAxisText, true);
				communicator.packStringParam(item.valueText, true);
				communicator.send();
			}
		}
	}

	/**
	* Sets a bitmap to display as point instead of points.<br>
	*
	* @param resId : the resource identifier of the drawable
	* @see #getStyle()
	* @see {@link #STYLE_LINE}
	* @category WidgetAction
	*/
	public void setPointImage(int resId) {
		setPointImage(getBitmap(resId));
	}

	/**
	* Sets a bitmap to display as point instead of points.<br>
	*
	* @param pointImage : Bitmap to display as point
	* @see #getStyle()
	* @see {@link #STYLE_LINE}
	* @category WidgetAction
	*/
	public void setPointImage(Bitmap pointImage) {
		setPointImage(pointImage, false);
	}

	private void setPointImage(Bitmap pointImage, boolean force) {
		// Identity is decided by getBitmapId. A bitmap with the same id as the stored one is not
		// resent unless forced.
		long bitmapId = getBitmapId(pointImage);
		if (force || mPointImagesId != bitmapId) {
			mPointImagesId = bitmapId;
			mPointImage = pointImage;
			ScupCommunicator communicator = getCommunicator();
			if (null != communicator) {
				communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_POINT_IMAGE);
				communicator.packBitmapParam(bitmapId, pointImage, false);
				communicator.send();
			}
		}
	}

	/**
	* Shows Y axis.
	* @category WidgetAction
	*/
	public void showYAxis() {
		// Sends only when visibility actually changes.
		if (!mflagShowYAxis) {
			mflagShowYAxis = true;
			ScupCommunicator communicator = getCommunicator();
			if (null != communicator){
				communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SHOW_AXIS);
				communicator.packByteParam((byte)1, false);
				communicator.send();
			}
		}
	}

	@Override
	int getClassId() {
		return CLASS_ID;
	}
}
