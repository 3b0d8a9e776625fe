/*
 * Shows a match prediction as a horizontal timeline: coloured innings bars, day titles, break
 * markers, rain-delay overlays and a legend under each bar, all inflated from one template into
 * nested child layouts. Times in the PredictViz data are fractions of the graph width, so
 * placement waits for onSizeChanged to supply graphWidth. Public setters, updateData and size
 * changes all call refreshLayout, which posts the real work to the view's message queue. On each
 * refresh, existing children are reused by index, new ones are appended, surplus ones are trimmed
 * by removeUnusedViews, and changes animate with ChangeBounds transitions.
 */
package com.drametor.cricviz.view.prediction;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.match.Break;
import com.drametor.cricviz.data.match.Inning;
import com.drametor.cricviz.data.match.PredictViz;
import com.drametor.cricviz.data.match.RainDelay;
import com.drametor.cricviz.util.UiUtils;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.TransitionManager;

import java.util.ArrayList;

public class JPredictionView extends FrameLayout
{
	private static final String TAG = JPredictionView.class.getSimpleName();

	private String team1Name, team2Name;
	private int titleColor = Color.WHITE;
	private int team1Color = Color.RED;
	private int team2Color = Color.YELLOW;
	/**
	 * With totalMatchDays at zero or below, refreshLayout updates no child views at all.
	 */
	private int totalMatchDays, dividerColor = Color.BLACK;
	/**
	 * graphWidth is the view width minus horizontal padding and stays zero until onSizeChanged.
	 * graphHeight comes from the attribute, otherwise 200dp, and is applied to graphLayout by the
	 * pre-draw listener.
	 */
	private int graphWidth, graphHeight, titlePadding;
	/**
	 * showDivider is applied inverted, and only to the first day view.
	 */
	private boolean centerText,showDays=true, showDivider, showBreaks=true, showRainDelays=true, showLegend=true;
	private int breakLineColor = Color.GRAY, breakTitleColor = Color.GRAY, breakTitlePadding;
	/**
	 * Stays null until updateData runs, or until edit mode fills in sample data. While it is null
	 * a refresh changes nothing.
	 */
	private PredictViz data;
	private LinearLayout daysLayout, eventsLayout;
	private FrameLayout dataLayout, graphLayout, breaksLayout, rainDelaysLayout,legendLayout;
	private Interpolator interpolator;
	private int legendBackgroundColor = Color.BLACK;

	/**
	 * The posted runnables read this flag when they run, not when they are posted, and
	 * refreshLayout clears it on its first call.
	 */
	private boolean firstLayout = true;

	/********************* INITIALISATION ************************/

	public JPredictionView(Context context)
	{
		super(context);
		// No AttributeSet is passed, so every styled field keeps its initialiser value and only
		// the 200dp height fallback applies.
		this.initView(null);
	}

	public JPredictionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.initView(attrs);
	}

	public JPredictionView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.initView(attrs);
	}

	/**
	 * The four-argument superclass constructor exists only from API 21, which this annotation
	 * marks.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public JPredictionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		this.initView(attrs);
	}

	/*********************** EXTERNAL METHODS ************************/

	public void setTotalMatchDays(int totalMatchDays)
	{
		this.totalMatchDays = totalMatchDays;
		// This is the only setter that triggers a refresh. Name and colour changes show up only at
		// the next refresh.
		this.refreshLayout(0);
	}

	public void setTeam1Name(String team1Name)
	{
		// Used as the legend title for innings whose battingTeam is 1.
		this.team1Name = team1Name;
	}

	public void setTeam2Name(String team2Name)
	{
		this.team2Name = team2Name;
	}

	public void setTeam1Color(int color)
	{
		this.team1Color = color;
	}

	public void setTeam2Color(int color)
	{
		this.team2Color = color;
	}

	private void initView(AttributeSet attrs)
	{
		// INFLATE VIEW
		View view = inflate(this.getContext(), R.layout.template_jprediction_view, this);
		// Because inflate is given this as the root, it attaches the template and returns this
		// view, so these lookups find the template's children.
		this.dataLayout = view.findViewById(R.id.layout_data);
		this.graphLayout = view.findViewById(R.id.layout_graph);
		this.daysLayout = view.findViewById(R.id.layout_days);
		this.legendLayout = view.findViewById(R.id.layout_legend);
		this.breaksLayout = view.findViewById(R.id.layout_breaks);
		this.eventsLayout = view.findViewById(R.id.layout_events_1);
		this.rainDelaysLayout = view.findViewById(R.id.layout_rain_delays);


		// GET ATTRIBUTES
		if(attrs != null)
		{
			// Each read is guarded by hasValue, so an attribute missing from XML leaves the field
			// initialiser in force.
			TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.JPredictionView);
			if(ta != null)
			{
				if(ta.hasValue(R.styleable.JPredictionView_graphHeight))
					graphHeight = ta.getDimensionPixelSize(R.styleable.JPredictionView_graphHeight, 0);
				if(ta.hasValue(R.styleable.JPredictionView_titleColor))
					titleColor = ta.getColor(R.styleable.JPredictionView_titleColor, Color.BLACK);
				if(ta.hasValue(R.styleable.JPredictionView_team1Color))
					team1Color = ta.getColor(R.styleable.JPredictionView_team1Color, Color.RED);
				if(ta.hasValue(R.styleable.JPredictionView_team2Color))
					team2Color = ta.getColor(R.styleable.JPredictionView_team2Color, Color.YELLOW);
				if(ta.hasValue(R.styleable.JPredictionView_predictionDividerColor))
					dividerColor = ta.getColor(R.styleable.JPredictionView_predictionDividerColor, Color.BLACK);
				if(ta.hasValue(R.styleable.JPredictionView_titlePadding))
					titlePadding = ta.getDimensionPixelSize(R.styleable.JPredictionView_titlePadding, 0);
				if(ta.hasValue(R.styleable.JPredictionView_centerText))
					centerText = ta.getBoolean(R.styleable.JPredictionView_centerText, false);
				if(ta.hasValue(R.styleable.JPredictionView_showDivider))
					showDivider = ta.getBoolean(R.styleable.JPredictionView_showDivider, false);
				if(ta.hasValue(R.styleable.JPredictionView_showDays))
					showDays= ta.getBoolean(R.styleable.JPredictionView_showDays, true);
				if(ta.hasValue(R.styleable.JPredictionView_showBreaks))
					showBreaks = ta.getBoolean(R.styleable.JPredictionView_showBreaks, true);
				if(ta.hasValue(R.styleable.JPredictionView_showRainDelays))
					showRainDelays = ta.getBoolean(R.styleable.JPredictionView_showRainDelays, true);
				if(ta.hasValue(R.styleable.JPredictionView_showLegend))
					showLegend= ta.getBoolean(R.styleable.JPredictionView_showLegend, true);
				if(ta.hasValue(R.styleable.JPredictionView_breakLineColor))
					breakLineColor = ta.getColor(R.styleable.JPredictionView_breakLineColor, Color.GRAY);
				if(ta.hasValue(R.styleable.JPredictionView_breakTitleColor))
					breakTitleColor = ta.getColor(R.styleable.JPredictionView_breakTitleColor, Color.GRAY);
				if(ta.hasValue(R.styleable.JPredictionView_breakTitlePadding))
					breakTitlePadding = ta.getDimensionPixelSize(R.styleable.JPredictionView_breakTitlePadding, 0);
				if(ta.hasValue(R.styleable.JPredictionView_legendBackgroundColor))
					legendBackgroundColor = ta.getColor(R.styleable.JPredictionView_legendBackgroundColor, legendBackgroundColor);
				// recycle returns the array to the framework's pool, so it must not be read after
				// this point.
				ta.recycle();
			}
		}
		// A zero height, whether missing or explicitly set to 0, falls back to 200dp.
		if(this.graphHeight == 0)
			this.graphHeight = UiUtils.dpToPx(this.getContext(), 200);

		// SAMPLE DATA FOR LAYOUT EDITOR
		if(isInEditMode())
		{
			// Gives the layout editor five days of sample content, because no data is supplied
			// there.
			this.totalMatchDays = 5;
			this.data = new PredictViz();
			this.data.innings = new ArrayList<>();
			this.data.rainDelays = new ArrayList<>();
			this.data.breaks = new ArrayList<>();

			for(int i = 0; i < 4; i++)
			{
				Inning event = new Inning();
				// The endTimes come out as 0, 0.5, 0.667 and 0.75. The first sample bar therefore
				// has zero width, and the rest of the graph after 0.75 stays uncovered.
				event.endTime = 1.0f - (1.0f / (i + 1));
				// battingTeam alternates 1, 0, 1, 0, which makes the bars alternate team1Color and
				// team2Color.
				event.battingTeam = i%2 == 1 ? 0 : 1;
				this.data.innings.add(event);
			}

			// On a 600px graph, this delay covers pixels 240 to 360, and the tea break sits at
			// pixel 300.
			RainDelay rainDelay = new RainDelay();
			rainDelay.startTime = 0.4f;
			rainDelay.endTime = 0.6f;
			this.data.rainDelays.add(rainDelay);

			Break eventBreak = new Break();
			eventBreak.time = 0.5f;
			eventBreak.type = "tea";
			this.data.breaks.add(eventBreak);
		}

		// INTERPOLATOR
		this.interpolator = new AccelerateDecelerateInterpolator();

		// FIX GRAPH HEIGHT
		this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				// Layout params can be applied only once the view has a real size, so the listener
				// does nothing until then and returns true to let the frame draw.
				if(getWidth() > 0 && getHeight() > 0)
				{
					// Removing a listener from an observer that is no longer alive throws, so
					// liveness is checked first. The removal makes this block run only once.
					if(getViewTreeObserver().isAlive())
						getViewTreeObserver().removeOnPreDrawListener(this);

					ViewGroup.LayoutParams params = graphLayout.getLayoutParams();
					params.height = graphHeight;
					graphLayout.setLayoutParams(params);

					refreshLayout(0);
				}
				return true;
			}
		});
	}

	/************************** DATA UPDATE ***************************/

	public void updateData(PredictViz data)
	{
		// The object is stored by reference and read later by the posted runnable, so changes made
		// to it before that runnable runs are included.
		this.data = data;
		this.refreshLayout(0);
	}

	/************************** REFRESH LAYOUT **************************/

	private void refreshLayout(int delay)
	{
		// ON THE FIRST LAYOUT, A SECOND REFRESH IS POSTED AFTER 150 MS
		while(true)
		{
			// Posting defers all child updates to the UI thread's queue, after any pending layout
			// has run.
			this.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// height ends up as the text height of the last day view that reports one. It
					// becomes the top padding of dataLayout and the text offset of break titles.
					// nameHeight is the last break title height.
					int height=0;
					int nameHeight=0;
					if(!firstLayout)
					{
						// MAKE SURE TRANSITIONS ARE NOT IN PROGRESS
						TransitionManager.endTransitions(dataLayout);
						TransitionManager.endTransitions(breaksLayout);
						TransitionManager.endTransitions(eventsLayout);
						TransitionManager.endTransitions(rainDelaysLayout);
						TransitionManager.endTransitions(legendLayout);
					}
					// When this check fails, existing children are left exactly as they were.
					if(totalMatchDays > 0 && data != null)
					{
						// DAY TITLES
						if(showDays) {

							// For example, five days gives each title a weight of 0.2, so the days
							// share the row equally.
							float weight = 1.0f / totalMatchDays;
							for (int i = 0; i < totalMatchDays; i++) {
								JPredictionDayView view;
								if (i < daysLayout.getChildCount())
									view = (JPredictionDayView) daysLayout.getChildAt(i);
								else {
									view = new JPredictionDayView(getContext());
									daysLayout.addView(view);
								}
								view.setTitle("Day " + (i + 1));
								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
								params.width = LinearLayout.LayoutParams.MATCH_PARENT;
								params.weight = weight;
								view.setLayoutParams(params);
								view.setCenterText(centerText);
								view.setTitleColor(titleColor);
								view.setDividerColor(dividerColor);
								view.setTitlePadding(titlePadding);
								view.updateViewsState();
								if (i == 0)
									view.setShowDivider(!showDivider);
								// Before the first measure the text height is zero, so height
								// keeps its earlier value. This is one reason the first call posts
								// a second pass.
								if (view.getTextHeight() > 0) {
									view.requestLayout();
									height = view.getTextHeight();
								}

							}
							removeUnusedViews(daysLayout, totalMatchDays);
						}
						//BREAKS
						if(showBreaks)
							if(data.breaks != null && graphWidth > 0)
							{
								for(int i = 0; i < data.breaks.size(); i++)
								{
									JPredictionBreakView view;
									if(i < breaksLayout.getChildCount())
									{
										view = (JPredictionBreakView) breaksLayout.getChildAt(i);
									}
									else
									{
										// Colours and padding are set only on newly created break
										// views. Reused views keep the values they were given when
										// created.
										view = new JPredictionBreakView(getContext());
										view.setBreakLineColor(breakLineColor);
										view.setTitleColor(breakTitleColor);
										view.setTitlePadding(breakTitlePadding);
										breaksLayout.addView(view);
									}
									FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
									int containerWidth = graphWidth;
									// For example, a break at time 0.5 on a 600px graph gets a
									// left margin of 300.
									int breakStart = Math.round(data.breaks.get(i).time * containerWidth);
									view.setTitle(data.breaks.get(i).type);
									// Offsets each break title by the day-title height so the two
									// do not overlap.
									view.setTextTopMargin(height);
									params.setMargins(breakStart, 0, 0, 0);
									params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
									params.height = FrameLayout.LayoutParams.MATCH_PARENT;
									view.setLayoutParams(params);
									nameHeight = view.getTitleHeight();

								}
								removeUnusedViews(breaksLayout, data.breaks.size());

								if(!firstLayout)
								{
									ChangeBounds transition = new ChangeBounds();
									transition.setInterpolator(interpolator);
									TransitionManager.go(new Scene(breaksLayout), transition);
								}
							}
							else
								breaksLayout.removeAllViews();

							// This runs whatever the value of showBreaks, because that flag
							// governs only the if/else above. When breaks are hidden, nameHeight
							// stays 0.
							dataLayout.setPadding(dataLayout.getPaddingLeft(), height, dataLayout.getPaddingRight(), dataLayout.getPaddingBottom());

							FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)dataLayout.getLayoutParams();
							// The top margin leaves room above the data for the break titles.
							layoutParams.topMargin = nameHeight;
							dataLayout.setLayoutParams(layoutParams);
						// INNINGS
						if(data.innings != null && graphWidth > 0)
						{
							// Bars sit side by side in a LinearLayout, so each bar's width is the
							// gap from the previous endTime. lastLeft tracks the pixel where the
							// current bar starts, for centring its legend.
							float lastTime = 0f;
							int lastLeft = 0;

							for(int i = 0; i < data.innings.size(); i++)
							{
								// GET INNING VIEW
								View view;
								if(i < eventsLayout.getChildCount())
									view = eventsLayout.getChildAt(i);
								else
								{
									view = new View(getContext());
									eventsLayout.addView(view);
								}

								// SET PARAMS
								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
								int containerWidth = graphWidth;
								// Worked example: graphWidth 600 with endTimes 0.5 then 0.75 gives
								// widths 300 and 150. The floor can drop a pixel on each bar.
								int width = (int) Math.round(Math.floor((data.innings.get(i).endTime - lastTime) * containerWidth));
								params.rightMargin = UiUtils.dpToPx(getContext(), 1);
								// The 1dp right margin is taken out of the width, leaving a
								// visible gap between bars without shifting the next bar's start.
								params.width = width - params.rightMargin;
								params.height = LinearLayout.LayoutParams.MATCH_PARENT;
								view.setLayoutParams(params);
								lastTime = data.innings.get(i).endTime;

								// INNING COLOR
								view.setBackgroundColor(data.innings.get(i).battingTeam == 1 ? team1Color : team2Color);

								// LEGEND
								if(showLegend) {
									ViewGroup.MarginLayoutParams legendParams = (ViewGroup.MarginLayoutParams) legendLayout.getLayoutParams();
									// Pushes the legend row down by the graph height so the
									// legends sit beneath the bars.
									legendParams.topMargin = graphHeight;
									legendLayout.setLayoutParams(legendParams);
									JPredictionLegendView legend;
									if (i < legendLayout.getChildCount())
										legend = (JPredictionLegendView) legendLayout.getChildAt(i);
									else {
										legend = new JPredictionLegendView(getContext());
										legendLayout.addView(legend);
									}
									legend.setIndicatorColor(data.innings.get(i).battingTeam == 1 ? team1Color : team2Color);
									legend.setTitle(data.innings.get(i).battingTeam == 1 ? team1Name : team2Name);
									legend.setSubtitle(data.innings.get(i).newInfo1 + "\n" + data.innings.get(i).newInfo2 + "\n" + data.innings.get(i).newInfo3 + "\n" + data.innings.get(i).newInfo4);
									legend.setSubtitle2(data.innings.get(i).outcomeInfo);
									LayoutParams legendLayoutParams = (LayoutParams) legend.getLayoutParams();
									// Centres the legend under its bar. For example, lastLeft 300,
									// bar width 150 and legend width 100 give 325. getWidth is 0
									// until the legend has been laid out once.
									int legendleft = width / 2 + lastLeft - legend.getWidth() / 2;
									// A final bar narrower than 35dp has its legend pulled 35dp
									// further left.
									if (i == data.innings.size() - 1 && width < UiUtils.dpToPx(getContext(), 35))
										legendleft -= UiUtils.dpToPx(getContext(), 35);

									// If centring would push the legend past the left edge, it
									// falls back to half the bar width, measured from the graph's
									// left edge.
									if (legendleft < 0)
										legendleft = width / 2;
									legendLayoutParams.leftMargin = legendleft;
									legendLayoutParams.topMargin = 0;
									legendLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
									legendLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
									legend.setLayoutParams(legendLayoutParams);
									legend.setBackgroundColor(legendBackgroundColor);
									// This is the rounded start pixel of the next bar. Because bar
									// widths are floored, it can differ by a pixel from the summed
									// widths.
									lastLeft = Math.round(data.innings.get(i).endTime * graphWidth);
									// MOVE THE LEGEND BELOW THE PREVIOUS ONE IF THEY OVERLAP
									if ((i - 1) >= 0) {
										View LeftView = legendLayout.getChildAt(i - 1);
										View RightView = legend;
										int[] leftpos = new int[2];
										int[] rightpos = new int[2];
										// Measuring with an unspecified spec gives the previous
										// legend's natural width for the overlap test.
										LeftView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
										LeftView.getLocationOnScreen(leftpos);
										RightView.getLocationOnScreen(rightpos);
										int leftviewwidth = LeftView.getMeasuredWidth();
										int leftViewEnd = leftpos[0] + leftviewwidth;
										int rightViewStart = rightpos[0];
										if (leftViewEnd >= rightViewStart && leftViewEnd != 0 && rightViewStart != 0) {
											int temptopmargin = legendLayoutParams.topMargin;
											// When the two legends overlap, this legend is stacked
											// below the previous one: its top margin becomes the
											// previous legend's height plus that legend's own top
											// margin.
											temptopmargin += LeftView.getHeight() + ((ViewGroup.MarginLayoutParams) LeftView.getLayoutParams()).topMargin;
											legendLayoutParams.topMargin = temptopmargin;
											legend.setLayoutParams(legendLayoutParams);
										}
									}
									legend.invalidate();
								}
							}
							removeUnusedViews(eventsLayout, data.innings.size());

							removeUnusedViews(legendLayout, data.innings.size());

							if(!firstLayout) {
								ChangeBounds transition = new ChangeBounds();
								transition.setInterpolator(interpolator);
								TransitionManager.go(new Scene(eventsLayout), transition);
								TransitionManager.go(new Scene(legendLayout), transition);
							}
						}
						else
						{
							// With no innings or no width yet, both the bars and their legends are
							// cleared.
							eventsLayout.removeAllViews();
							legendLayout.removeAllViews();
						}

						// RAIN DELAYS
						if(showRainDelays)
							if(data.rainDelays != null && graphWidth > 0)
							{
								for(int i = 0; i < data.rainDelays.size(); i++)
								{
									// GET RAIN DELAY VIEW
									JPredictionRainView view;
									if(i < rainDelaysLayout.getChildCount())
										view = (JPredictionRainView) rainDelaysLayout.getChildAt(i);
									else
									{
										view = new JPredictionRainView(getContext());
										rainDelaysLayout.addView(view);
									}

									// SET PARAMS
									FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
									int containerWidth = graphWidth;
									// Start and width are both rounded fractions of graphWidth.
									// For example, 0.4 to 0.6 on 600px gives a margin of 240 and a
									// width of 120.
									int rainStart = Math.round(data.rainDelays.get(i).startTime * containerWidth);
									int width = Math.round((data.rainDelays.get(i).endTime - data.rainDelays.get(i).startTime) * containerWidth);
									view.setInfoText(data.rainDelays.get(i).info);
									params.setMargins(rainStart, 0, 0, 0);
									params.width = width;
									params.height = FrameLayout.LayoutParams.MATCH_PARENT;
									view.setLayoutParams(params);
								}
								removeUnusedViews(rainDelaysLayout, data.rainDelays.size());

								if(!firstLayout)
								{
									ChangeBounds transition = new ChangeBounds();
									transition.setInterpolator(interpolator);
									TransitionManager.go(new Scene(rainDelaysLayout), transition);
								}
							}
							else
								rainDelaysLayout.removeAllViews();
					}
				}
			}, delay);
			// The loop runs at most twice: once for the requested delay and once more on the very
			// first call.
			if(!firstLayout)
				return;

			firstLayout = false;
			// The second pass, 150ms later, repeats the work once the first pass has laid out the
			// children, so text heights, legend widths and screen positions are available to it.
			delay = 150;
		}
	}

	/************************** SIZE CHANGE **************************/

	@Override
	protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(w, h, oldWidth, oldHeight);

		// CALCULATE UI SIZE
		this.graphWidth = w-(this.getPaddingLeft() + this.getPaddingRight());


		// A refresh runs only when there is width to place items on. Until then, every section
		// that depends on width is skipped or cleared.
		if(graphWidth > 0)
			this.refreshLayout(0);
	}

	/************************* UTILITY METHODS ************************/

	public void removeUnusedViews(ViewGroup layout, int requiredViewsCount)
	{
		// A required count of zero removes every child, so an empty list leaves no stale children.
		if(layout.getChildCount() > requiredViewsCount)
			layout.removeViews(requiredViewsCount, layout.getChildCount() - requiredViewsCount);
	}
	/**
	 * Renders the view at its current size into an ARGB_8888 bitmap. createBitmap throws if the
	 * width or height is zero, so this must be called after layout.
	 */
	public Bitmap getBitmapFromView() {
		//Define a bitmap with the same size as the view
		Bitmap returnedBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
		//Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		//Get the view's background
		Drawable bgDrawable = this.getBackground();
		// Fills the canvas first so transparent areas come out as the background or as white
		// rather than transparent pixels.
		if (bgDrawable != null)
			//has background drawable, then draw it on the canvas
			bgDrawable.draw(canvas);
		else{
			//does not have background drawable, then draw white background on the canvas
			canvas.drawColor(Color.WHITE);}
		// draw renders the view and all its children onto the bitmap's canvas.
		this.draw(canvas);
		// return the bitmap
		return returnedBitmap;
	}
}
