package com.pl.library.predictionviews;

public final class R {

    public static final class anim {

        public static final int slide_down = 2131034134;
        public static final int slide_up = 2131034140;
    }

    public static final class attr {

        public static final int battingTitleText = 2130772275;
        public static final int bowlingTitleText = 2130772276;
        public static final int cardBackgroundColor = 2130772147;
        public static final int cardCornerRadius = 2130772148;
        public static final int cardElevation = 2130772149;
        public static final int cardMaxElevation = 2130772150;
        public static final int cardPreventCornerOverlap = 2130772152;
        public static final int cardUseCompatPadding = 2130772151;
        public static final int chartLineColor = 2130772225;
        public static final int circleBackgroundColor = 2130772166;
        public static final int contentPadding = 2130772153;
        public static final int contentPaddingBottom = 2130772157;
        public static final int contentPaddingLeft = 2130772154;
        public static final int contentPaddingRight = 2130772155;
        public static final int contentPaddingTop = 2130772156;
        public static final int currentIndicatorColor = 2130772226;
        public static final int dividerWidth = 2130772373;
        public static final int duration = 2130772402;
        public static final int excludeClass = 2130772413;
        public static final int excludeId = 2130772411;
        public static final int excludeName = 2130772415;
        public static final int fadingMode = 2130772214;
        public static final int fieldingNegativecolor = 2130772283;
        public static final int fieldingPanelVisible = 2130772279;
        public static final int fieldingPositivecolor = 2130772282;
        public static final int fieldingTitleText = 2130772273;
        public static final int fromScene = 2130772407;
        public static final int gridColor = 2130772224;
        public static final int interpolator = 2130772404;
        public static final int intervalColor = 2130772371;
        public static final int intervalMarginBottom = 2130772376;
        public static final int intervalMarginTop = 2130772375;
        public static final int matchOrder = 2130772405;
        public static final int max = 2130772378;
        public static final int maximumAngle = 2130772136;
        public static final int minTextSize = 2130772139;
        public static final int minimumHorizontalAngle = 2130772134;
        public static final int minimumVerticalAngle = 2130772135;
        public static final int overallTitleText = 2130772277;
        public static final int patternPathData = 2130772268;
        public static final int precision = 2130772140;
        public static final int progress = 2130772377;
        public static final int reparent = 2130772160;
        public static final int reparentWithOverlay = 2130772159;
        public static final int resizeClip = 2130772158;
        public static final int showCurrentIndicator = 2130772227;
        public static final int showGridLines = 2130772223;
        public static final int showIntervals = 2130772379;
        public static final int sizeToFit = 2130772141;
        public static final int slideEdge = 2130772322;
        public static final int sliderColor = 2130772370;
        public static final int sliderIcon = 2130772369;
        public static final int sliderIconPadding = 2130772374;
        public static final int sliderIndicatorWidth = 2130772380;
        public static final int sliderPadding = 2130772372;
        public static final int startDelay = 2130772403;
        public static final int targetClass = 2130772412;
        public static final int targetId = 2130772410;
        public static final int targetName = 2130772414;
        public static final int teamBadge = 2130772278;
        public static final int textAngle = 2130772422;
        public static final int textNameColor = 2130772272;
        public static final int toScene = 2130772408;
        public static final int topPlayersTitleText = 2130772274;
        public static final int transition = 2130772406;
        public static final int transitionOrdering = 2130772409;
        public static final int transitionVisibilityMode = 2130772428;
        public static final int viewMoreButtonBackground = 2130772281;
        public static final int viewMoreButtonText = 2130772280;
        public static final int xAxisTitleText = 2130772230;
        public static final int xAxisTitleTextColor = 2130772229;
        public static final int xAxisTitleTextSize = 2130772228;
        public static final int yAxisTitleText = 2130772233;
        public static final int yAxisTitleTextColor = 2130772232;
        public static final int yAxisTitleTextSize = 2130772231;
    }

    public static final class color {
        public static final int cardview_dark_background = 2131689509;
        public static final int cardview_light_background = 2131689510;
        public static final int cardview_shadow_end_color = 2131689511;
        public static final int cardview_shadow_start_color = 2131689512;
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131427439;
        public static final int cardview_default_elevation = 2131427440;
        public static final int cardview_default_radius = 2131427441;
    }

    public static final class drawable {
        public static final int jchart_indicator = 2130837768;
        public static final int shape_playerviz_fielding_panel = 2130837813;
        public static final int shape_playerviz_text_highlight = 2130837814;
        public static final int shape_playerviz_text_normal = 2130837815;
    }

    public static final class id {

        public static final int bottom = 2131820596;
        public static final int btn_view_more = 2131821067;
        public static final int current_scene = 2131820548;
        public static final int fade_in = 2131820617;
        public static final int fade_in_out = 2131820618;
        public static final int fade_out = 2131820619;
        public static final int group_layouttransition_backup = 2131820549;
        public static final int img = 2131820857;
        public static final int img_slider = 2131821006;
        public static final int indicator = 2131820990;
        public static final int layout_content = 2131821003;
        public static final int layout_fielding = 2131820859;
        public static final int layout_legend_x = 2131821000;
        public static final int layout_legend_x_container = 2131820999;
        public static final int layout_legend_y = 2131820987;
        public static final int layout_ni_bar = 2131820992;
        public static final int layout_previous_over = 2131820991;
        public static final int layout_second_inning = 2131820994;
        public static final int layout_series = 2131820988;
        public static final int left = 2131820602;
        public static final int mode_in = 2131820639;
        public static final int mode_out = 2131820640;
        public static final int overlay_layout_params_backup = 2131820552;
        public static final int parentMatrix = 2131820554;
        public static final int right = 2131820603;
        public static final int row_player2 = 2131821062;
        public static final int scene_layoutid_cache = 2131820558;
        public static final int sequential = 2131820637;
        public static final int series_view = 2131820989;
        public static final int slider = 2131821004;
        public static final int slider_indicator = 2131821005;
        public static final int together = 2131820638;
        public static final int top = 2131820605;
        public static final int transitionName = 2131820563;
        public static final int transitionPosition = 2131820564;
        public static final int transitionTransform = 2131820565;
        public static final int txt_batting_title = 2131820863;
        public static final int txt_bowling_title = 2131820864;
        public static final int txt_fielding_title = 2131820860;
        public static final int txt_fielding_value = 2131820861;
        public static final int txt_inning_indicator = 2131820985;
        public static final int txt_legend_x = 2131821001;
        public static final int txt_legend_y = 2131820986;
        public static final int txt_next_inning = 2131820993;
        public static final int txt_overall_title = 2131820865;
        public static final int txt_player1_batting = 2131821059;
        public static final int txt_player1_bowling = 2131821060;
        public static final int txt_player1_name = 2131821058;
        public static final int txt_player1_overall = 2131821061;
        public static final int txt_player2_batting = 2131821064;
        public static final int txt_player2_bowling = 2131821065;
        public static final int txt_player2_name = 2131821063;
        public static final int txt_player2_overall = 2131821066;
        public static final int txt_si_team1_name = 2131820995;
        public static final int txt_si_team1_value = 2131820996;
        public static final int txt_si_team2_name = 2131820997;
        public static final int txt_si_team2_value = 2131820998;
        public static final int txt_subtitle = 2131820947;
        public static final int txt_team_name = 2131820858;
        public static final int txt_title = 2131820940;
        public static final int txt_top_players_title = 2131820862;
        public static final int txt_value = 2131821002;
    }

    public static final class layout {

        public static final int template_jprediction_jchartview = 2130968694;
        public static final int template_jprediction_seekbar = 2130968695;
        public static final int template_playerviz = 2130968714;
    }

    public static final class string {

        public static final int playerviz_batting_title = 2131296467;
        public static final int playerviz_bowling_title = 2131296468;
        public static final int playerviz_fielding_title = 2131296470;
        public static final int playerviz_overall_title = 2131296471;
        public static final int playerviz_top_players_title = 2131296472;
        public static final int playerviz_view_more = 2131296473;
    }

    public static final class style {

        public static final int Base_CardView = 2131558600;
        public static final int CardView = 2131558563;
        public static final int CardView_Dark = 2131558644;
        public static final int CardView_Light = 2131558645;
    }

    public static final class styleable {

        public static final int ArcMotion_maximumAngle = 2;
        public static final int ArcMotion_minimumHorizontalAngle = 0;
        public static final int ArcMotion_minimumVerticalAngle = 1;

        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;

        public static final int CardView_android_minWidth = 0;
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardUseCompatPadding = 6;
        public static final int CardView_cardPreventCornerOverlap = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingLeft = 9;
        public static final int CardView_contentPaddingRight = 10;
        public static final int CardView_contentPaddingTop = 11;
        public static final int CardView_contentPaddingBottom = 12;

        public static final int ChangeBounds_resizeClip = 0;
        public static final int ChangeTransform_reparentWithOverlay = 0;
        public static final int ChangeTransform_reparent = 1;
        public static final int CircleImageView_circleBackgroundColor = 0;
        public static final int Fade_fadingMode = 0;

        public static final int JChartView_showGridLines = 0;
        public static final int JChartView_gridColor = 1;
        public static final int JChartView_chartLineColor = 2;
        public static final int JChartView_currentIndicatorColor = 3;
        public static final int JChartView_showCurrentIndicator = 4;
        public static final int JChartView_xAxisTitleTextSize = 5;
        public static final int JChartView_xAxisTitleTextColor = 6;
        public static final int JChartView_xAxisTitleText = 7;
        public static final int JChartView_yAxisTitleTextSize = 8;
        public static final int JChartView_yAxisTitleTextColor = 9;
        public static final int JChartView_yAxisTitleText = 10;

        public static final int PatternPathMotion_patternPathData = 0;

        public static final int[] ArcMotion = {R.attr.minimumHorizontalAngle, R.attr.minimumVerticalAngle, R.attr.maximumAngle};
        public static final int[] AutofitTextView = {R.attr.minTextSize, R.attr.precision, R.attr.sizeToFit};
        public static final int[] CardView = {
                android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardUseCompatPadding, R.attr.cardPreventCornerOverlap, R.attr.contentPadding, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop, R.attr.contentPaddingBottom
        };
        public static final int[] ChangeBounds = {R.attr.resizeClip};
        public static final int[] ChangeTransform = {R.attr.reparentWithOverlay, R.attr.reparent};
        public static final int[] CircleImageView = {R.attr.circleBackgroundColor};
        public static final int[] Fade = {R.attr.fadingMode};
        public static final int[] JChartView = {
                R.attr.showGridLines, R.attr.gridColor, R.attr.chartLineColor, R.attr.currentIndicatorColor, R.attr.showCurrentIndicator, R.attr.xAxisTitleTextSize, R.attr.xAxisTitleTextColor, R.attr.xAxisTitleText, R.attr.yAxisTitleTextSize, R.attr.yAxisTitleTextColor, R.attr.yAxisTitleText
        };
        public static final int[] PatternPathMotion = {R.attr.patternPathData};
        public static final int PlayerVizView_textNameColor = 0;
        public static final int PlayerVizView_fieldingTitleText = 1;
        public static final int PlayerVizView_topPlayersTitleText = 2;
        public static final int PlayerVizView_battingTitleText = 3;
        public static final int PlayerVizView_bowlingTitleText = 4;
        public static final int PlayerVizView_overallTitleText = 5;
        public static final int PlayerVizView_teamBadge = 6;
        public static final int PlayerVizView_fieldingPanelVisible = 7;
        public static final int PlayerVizView_viewMoreButtonText = 8;
        public static final int PlayerVizView_viewMoreButtonBackground = 9;
        public static final int PlayerVizView_fieldingPositivecolor = 10;
        public static final int PlayerVizView_fieldingNegativecolor = 11;
        public static final int[] PlayerVizView = {
                R.attr.textNameColor, R.attr.fieldingTitleText, R.attr.topPlayersTitleText, R.attr.battingTitleText, R.attr.bowlingTitleText, R.attr.overallTitleText, R.attr.teamBadge, R.attr.fieldingPanelVisible, R.attr.viewMoreButtonText, R.attr.viewMoreButtonBackground, R.attr.fieldingPositivecolor, R.attr.fieldingNegativecolor
        };
        public static final int Slide_slideEdge = 0;
        public static final int[] Slide = {R.attr.slideEdge};
        public static final int TickSeekBarView_sliderIcon = 0;
        public static final int TickSeekBarView_sliderColor = 1;
        public static final int TickSeekBarView_intervalColor = 2;
        public static final int TickSeekBarView_sliderPadding = 3;
        public static final int TickSeekBarView_dividerWidth = 4;
        public static final int TickSeekBarView_sliderIconPadding = 5;
        public static final int TickSeekBarView_intervalMarginTop = 6;
        public static final int TickSeekBarView_intervalMarginBottom = 7;
        public static final int TickSeekBarView_progress = 8;
        public static final int TickSeekBarView_max = 9;
        public static final int TickSeekBarView_showIntervals = 10;
        public static final int TickSeekBarView_sliderIndicatorWidth = 11;

        public static final int[] TickSeekBarView = {
                R.attr.sliderIcon, R.attr.sliderColor, R.attr.intervalColor, R.attr.sliderPadding, R.attr.dividerWidth, R.attr.sliderIconPadding, R.attr.intervalMarginTop, R.attr.intervalMarginBottom, R.attr.progress, R.attr.max, R.attr.showIntervals, R.attr.sliderIndicatorWidth
        };
        public static final int Transition_android_interpolator = 0;
        public static final int Transition_android_duration = 1;
        public static final int Transition_duration = 2;
        public static final int Transition_startDelay = 3;
        public static final int Transition_interpolator = 4;
        public static final int Transition_matchOrder = 5;

        public static final int[] Transition = {
                android.R.attr.interpolator, android.R.attr.duration, R.attr.duration, R.attr.startDelay, R.attr.interpolator, R.attr.matchOrder
        };
        public static final int TransitionManager_transition = 0;
        public static final int TransitionManager_fromScene = 1;
        public static final int TransitionManager_toScene = 2;
        public static final int[] TransitionManager = {R.attr.transition, R.attr.fromScene, R.attr.toScene};
        public static final int TransitionSet_transitionOrdering = 0;
        public static final int[] TransitionSet = {R.attr.transitionOrdering};
        public static final int TransitionTarget_targetId = 0;
        public static final int TransitionTarget_excludeId = 1;
        public static final int TransitionTarget_targetClass = 2;
        public static final int TransitionTarget_excludeClass = 3;
        public static final int TransitionTarget_targetName = 4;
        public static final int TransitionTarget_excludeName = 5;

        public static final int[] TransitionTarget = {R.attr.targetId, R.attr.excludeId, R.attr.targetClass, R.attr.excludeClass, R.attr.targetName, R.attr.excludeName};
        public static final int VerticalTextView_textAngle = 0;
        public static final int[] VerticalTextView = {R.attr.textAngle};
        public static final int VisibilityTransition_transitionVisibilityMode = 0;
        public static final int[] VisibilityTransition = {R.attr.transitionVisibilityMode};
    }
}
