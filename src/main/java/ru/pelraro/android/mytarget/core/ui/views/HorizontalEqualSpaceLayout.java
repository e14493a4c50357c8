/*
 * Measures visible children into equal slots and places them left to right along the top edge.
 * onMeasure stores the visible count, the first visible index and the slot height in fields that
 * onLayout reads, so layout depends on the measure pass that comes before it. A single visible
 * child is measured with this view's own specs, takes its own size and is placed at the origin.
 */
package ru.pelraro.android.mytarget.core.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays visible children side by side in equal-width slots. Every child is as tall as the first
 * visible child scaled to its slot width.
 */
public class HorizontalEqualSpaceLayout extends ViewGroup
{
	private int visibleChildCount;
	private int firstVisibleChild;
	private int childWidth;
	private int childHeight;

	public HorizontalEqualSpaceLayout(Context context)
	{
		super(context);

		applyDefaultLayoutParams();
	}
	
	/**
	 * Takes layout_width and layout_height from the XML attributes, at indexes 0 and 1 in the
	 * order of the array, and uses them as this view's layout params. Each one defaults to
	 * WRAP_CONTENT when it is absent.
	 */
	public HorizontalEqualSpaceLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		applyDefaultLayoutParams();

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.layout_width, android.R.attr.layout_height });

		int layoutWidth = typedArray.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		int layoutHeight = typedArray.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT);

		setLayoutParams(new ViewGroup.LayoutParams(layoutWidth, layoutHeight));

		typedArray.recycle();
	}

	private void applyDefaultLayoutParams()
	{
		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int childCount = getChildCount();
		// Recounted on every pass, so a child switched to or from GONE changes the slot count at
		// the next measure.
		visibleChildCount = 0;

		for (int j = 0; j < childCount; j++)
		{
			View view = getChildAt(j);

			if (view.getVisibility() != GONE)
			{
				if (visibleChildCount == 0)
				{
					firstVisibleChild = j;
				}

				visibleChildCount++;
			}
		}

		if (visibleChildCount != 0)
		{
			if (visibleChildCount == 1)
			{
				View childView = getChildAt(firstVisibleChild);
				childView.measure(widthMeasureSpec, heightMeasureSpec);
				setMeasuredDimension(childView.getMeasuredWidth(), 
						childView.getMeasuredHeight());
				return;
			}

			// Integer division drops the remainder: 1000px across 3 children gives 333px slots and
			// a 999px content width.
			int itemWidth = MeasureSpec.getSize(widthMeasureSpec) / visibleChildCount;
			int itemHeight = MeasureSpec.getSize(heightMeasureSpec);

			int itemSpecWidth = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);

			// The first child is bounded only by the full offered height. Only the later children
			// are remeasured at exactly childHeight, so the first keeps this measurement.
			int itemSpecHeight = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.AT_MOST);

			View childView = getChildAt(firstVisibleChild);
			childView.measure(itemSpecWidth, itemSpecHeight);

			childWidth = itemWidth;
			// Keeps the first visible child's aspect ratio. For example, 900px across 3 visible
			// children gives 300px slots, and a first child measured at 150x100 makes every child
			// 300x200.
			childHeight = (int) (((float) itemWidth / childView.getMeasuredWidth()) * childView.getMeasuredHeight());

			itemSpecHeight = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

			for (int k = firstVisibleChild + 1; k < childCount; k++)
			{
				View view = getChildAt(k);

				if (view.getVisibility() != GONE)
				{
					view.measure(itemSpecWidth, itemSpecHeight);
				}
			}

			// resolveSize lets an EXACTLY or AT_MOST spec override the summed slot widths and the
			// slot height.
			setMeasuredDimension(
					resolveSize(childWidth * visibleChildCount, widthMeasureSpec), 
					resolveSize(childHeight, heightMeasureSpec));
		}
		else
		{
			// With no visible children the size is 0 unless the spec forces one.
			setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		if (visibleChildCount != 0)
		{
			if (visibleChildCount == 1)
			{
				View childView = getChildAt(firstVisibleChild);
				childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
				return;
			}

			int childCount = getChildCount();
			// Slots are taken from the final width, which can differ from the measured childWidth.
			int slotWidth = (r - l) / visibleChildCount;
			// Starts one slot to the left so that the first visible child lands at 0. GONE
			// children are skipped without taking a slot.
			int left = -slotWidth;

			for (int i = 0; i < childCount; i++)
			{
				View view = getChildAt(i);

				if (view.getVisibility() != GONE)
				{
					left += slotWidth;
					// Every child gets childHeight, including the first child, whatever its own
					// measured height.
					view.layout(left, 0, left + slotWidth, childHeight);
				}
			}
		}
	}
}
