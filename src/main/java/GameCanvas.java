/*
 * Runs a street-crossing game on one MIDP canvas. A background thread in run() steps a state
 * machine (logo, menu, ready, play, pause, complete, over), sleeping 50 to 500 ms per tick, and
 * paint() draws whichever state is current. Cars live in five parallel Vectors: createCar appends
 * to them, moveCar advances them, removeCar prunes them and drawCar reads them, always by the same
 * index. Stopped traffic queues behind stop lines recorded in car_info, and the player earns coins
 * only from cars halted in such a queue while the collect key is held. Key handlers mostly set
 * flags, move the menu pointer or switch game_status, and the thread acts on that at its next
 * tick.
 */
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Canvas and game thread in one object: the constructor starts the thread, and its loop keeps
 * running while game stays true.
 */
public class GameCanvas extends Canvas implements Runnable{

	//游戏状态
    int 		game_status 		= 1; 		//游戏状态	
    /**
     * Values compared against game_status. Menu is -1 and the rest run from 1 to 6, and states are
     * told apart only by equality tests, never by order.
     */
    final int 	game_logo 			= 1;   		//游戏LOGO
    final int 	game_menu 			= -1;    	//游戏开始画面
    final int 	game_ready	 		= 2;  		//游戏就绪
    final int 	game_play 			= 3;   		//游戏中
    final int 	game_over 			= 4;   		//游戏结束
    final int 	game_pause 			= 5;  		//游戏暂停
    final int 	game_complete 		= 6;    	//关卡结束
    
	/**
	 * Width in pixels of the filled part of the 100-pixel loading bar drawn in the logo state.
	 * load_img raises it in steps of 10 up to 99, so the fill stays inside the 1-pixel outline.
	 */
	public int progress 			= 0; 		//加载的进度
	/**
	 * Makes the logo branch of run() load images only the first time; init still runs on every
	 * pass through that branch.
	 */
	public boolean begin_load_img	= true; 	//是否加载图片资源
	/**
	 * True while the options submenu (sound, vibration, back) replaces the main or pause menu; in
	 * that mode menu_point runs from 1 to 3 instead of 0 to 3.
	 */
	public boolean option			= false;    //是否在选项菜单中
	/**
	 * Whether music plays. It is toggled in the options menu and checked before the level tune and
	 * the game-over tune are started.
	 */
	public  boolean sound 			= false;    //是否加载背景声音
	public boolean shock 			= false;    //是否震动
	/**
	 * Latch so that judgeDead vibrates only once per death. judgeDead clears it after vibrating,
	 * and run() sets it again when the death is resolved, as does init.
	 */
	public  boolean temp_shock;     			//记录是否改变震动
	public  boolean help 			= false;    //是否加载帮助
	/**
	 * True while rightward traffic must queue at its stop line. moveCar sets it from the light
	 * phase on levels 2, 4, 5 and 6, and createCar then only admits new rightward cars that fit
	 * behind the queue.
	 */
	public boolean left_stop 		= false;

	
	/**
	 * True while the collect key is held during play (set by leftSoft or selectSoft, cleared by
	 * keyReleased); judgeSend pays out only while it is true.
	 */
	public  boolean send			= false;    //记录是否发送情况
	public boolean show_up			= true;
	public int test					= 0;
	Display 	display;
	int 		screen_width; 					//手机窗口宽
	int 		screen_height; 					//手机窗口高
	boolean 	game 				= false; 	//判断游戏是否开始
	/**
	 * Tick counter of run(). It paces car spawning and light changes and is reset to 0 whenever
	 * the light phase or the game state changes, so each phase counts from its own start.
	 */
	public  int run_time		= 0; 			// 计时器
	/**
	 * Ticks since the player was hit; after 30 of them run() takes a life or ends the game.
	 */
	public  int dead_time		= 0; 			// 计时器
	
	
	/**
	 * Length in seconds of light phase 0. run() turns it into ticks as value * 1000 / 50, so 30
	 * means 600 ticks of 50 ms.
	 */
	public  int redtogreen_time;
	/**
	 * Length in seconds of light phase 2, converted to ticks the same way; time_setting sets both
	 * durations per level before play starts.
	 */
	public  int greentored_time;
	/**
	 * Light phase 0, 1 or 2, which also indexes img_light_color. Phase 1 always lasts 20 ticks and
	 * sits between 0 and 2 in both directions, and moveCar decides per road whether cars queue or
	 * pass from this value.
	 */
	public int light_num		= 0; 			//红绿灯状态
	/**
	 * Tells the two phase-1 stretches apart: false when phase 1 follows phase 0 (phase 2 comes
	 * next), true when it follows phase 2 (phase 0 comes next).
	 */
	public boolean tored		= false;
	/**
	 * Lives left. Play shows life - 1 icons, and a death while life is 1 ends the game.
	 */
	public int life;
	
	/**
	 * Step of the level-start banner's slide. paint multiplies it by a tenth of the free screen
	 * height, so 5 centres the banner vertically and -2 puts its top edge (screen_height - banner
	 * height) / 5 above the screen.
	 */
	public int img_ready_move;  			// 用于实现从图片左隐藏到右隐这样一种动画
	
	/**
	 * Left x of the coin icon; drawNum recomputes it every frame so the icon sits just left of the
	 * leading score digit.
	 */
	public  int money_x;
	public final int money_y	= 299;					//显示金钱的坐标
	public  int score			= 0;       	//所得分数
	
	/**
	 * Decimal digits of the displayed score. count_score fills them, and they are used directly as
	 * indexes into img_num.
	 */
	public int score_entries;
	public int score_decade;		//十位
	public int score_hundred;       //百位
	public int score_thousand;      //千位
	public int score_ten_thousand;  //万位
	
	/**
	 * Left x of each drawn digit. drawNum computes them from right to left, starting at
	 * score_entries_x.
	 */
	public int score_entries_x;
	public int score_decade_x;		//十位
	public int score_hundred_x;       //百位
	public int score_thousand_x;      //千位
	public int score_ten_thousand_x;  //万位
	public final int score_y = 294;
	/**
	 * Points earned in the current level. lv_complete compares it with the level target, and
	 * run()'s complete branch resets it.
	 */
	public  static int lv_score = 0;        //本关卡分数
	/**
	 * Running total. It grows by lv_score on each completed level and by the partial lv_score at
	 * game over, and it is the score the game-over screen shows.
	 */
	public static int last_score = 0;		//累计所剩分数
	/**
	 * Counts of scored cars by size, reset each level. add_score maps kinds 4-5 to big, 2-3 to mid
	 * and 0-1 to micro, and some level targets require minimum counts.
	 */
	public  int big_car_num = 0;   			//已撞的大车数
	public  int mid_car_num = 0;    		//已撞的中车数量
	public  int micro_car_num = 0;  		//已撞的小车数量
	
	/**
	 * Movement flags read by move_man each tick. The handle methods keep at most one of them true
	 * and keyReleased clears all four, so the player walks only while a key is held.
	 */
	boolean up = false;						//是否朝上走
	boolean down = false;					//是否朝下走
	boolean right = false; 					//是否朝右走
	boolean left = false;  					//是否朝左走
	boolean car_run 	= false; 			//是否车在行动状态
	public Image img_logo = null;	 		//logo图片	
	public Image img_light = null;  		//红绿灯座图片
	/**
	 * Six car kinds indexed by car_kind. img_car[5] also serves as the reference size for lane
	 * spacing and for the off-screen margins used at spawn and removal.
	 */
	public  Image[] img_car = new Image[6];    //车的图片
	public  Image[] img_light_color = new Image[3];	    //红绿黄
	public  Image img_man       = null;		//男人图片
	public  Image img_man_blood = null;
	public Image img_man_life = null;		//剩余生命图标
	/**
	 * Map edge tiles. The first index picks the layout (0 for levels 1 and 3, 1 for levels 2 and
	 * 4, 2 for level 5 and up) and the second picks one of two pieces.
	 */
	public Image[][] img_map = new Image[3][2];	//底图
	/**
	 * Road images, one per layout, in the same order as the first index of img_map.
	 */
	public Image[] img_road = new Image[3];	//道路
	/**
	 * Digit images for 0 to 9, indexed directly by the digit value.
	 */
	public Image[] img_num = new Image[10];	//0-9数字
	public Image img_zebra_line = null;		//斑马线
	public Image img_money = null;			//人民币图片
	public Image img_menu_point = null;		//指示点
	public Image img_gameover = null;		//游戏结束
	
	public Image img_menu_frame	= null;  	// 菜单框
	public Image img_menu_close	= null;  	// 关闭图片
	public Image img_menu_music	= null;  	// 添加音乐

	public Image img_menu_open	= null;  	// 打开图片

	public Image img_menu_shock	= null;  	// 添加震动
	public Image[] img_menu = new Image[4];	//菜单
	public Image img_title = null;			//标题
	public Image img_help = null;  			// 帮助
	public Image img_back = null;			//帮助的返回键
	public Image img_back_menu = null;		//菜单界面返回主页面
	public Image img_getmoney = null;		//拿的金钱数
	public Image img_mark = null;			//撞车的标志
	public Image img_menu_continu = null;	//继续游戏
	public Image img_levelup		= null;	//升级界面
	public Image img_level_go		= null;	//关卡开始背景
	public Image img_level_end		= null;	//"恭喜通关	"
	/**
	 * Level-start goal images, indexed by lv - 1 for levels 1 to 9; level 10 shows img_level_end
	 * instead.
	 */
	public Image[] img_level_require  =	new Image[9];    //存放需要完成的要求
	public Image img_exit 			= null;	//exit
	public Image img_continue 		= null;	//continue
	
	/**
	 * 音乐文件的地址和类型
	 */
	public static final String SND_MENU = "/sound/menu.mid";
	/**
	 * Level tune, looped when play starts from the menu and after a restart. SND_END is played
	 * once at game over, and SND_MENU is the tune initsound prepares.
	 */
	public static final String SND_PLAY = "/sound/play.mid";
	public static final String SND_END  = "/sound/over.mid";
	/**
	 * MIME type passed to Manager.createPlayer with each stream.
	 */
	public static final String MID = "audio/midi";
	
	/**
	 * Replaced as a pair at every tune switch: menu start, restart and game over.
	 */
	public  InputStream startIn =null; 		//流式输入
	public Player startSound =null;			//播放声音


	/**
	 * Eight spawn x positions for menu cars. Indexes 0-3 step inward from the left edge and 4-7
	 * mirror them from the right, with neighbouring lanes one car width plus 8 apart.
	 */
	public static int int_car_x[] = new int[8];						//道路车的初始X轴坐标
	/**
	 * Four x positions of the upward lanes on levels below 7, two beside each map edge; moveCar
	 * finds a car's lane by matching its x against these.
	 */
	public static int int_vertical_car_x[] = new int[4];			//竖直方向车的X坐标
	/**
	 * Spawn y for upward cars, set just below the screen's bottom edge each time one is created.
	 */
	public static int int_vertical_car_y;							//竖直方向车的初始Y坐标
	/**
	 * Spawn x, just off the left edge, for rightward cars on levels below 7. moveCar finds their
	 * lane by matching y against int_transverse_car_y.
	 */
	public static int int_transverse_car_x;							//横向车的X坐标
	public static int int_transverse_car_y[] = new int[4];			//横向车的Y坐标
	/**
	 * Direction of the car being created: 0 right, 1 up, 2 left, 3 down, matching the rotations in
	 * drawCar and the steps in moveCar.
	 */
	public static int car_direction; 								//车的朝向
	/**
	 * Kind of the car being created, 0 to 5; moveCar and judgeStop use their own locals with the
	 * same name.
	 */
	public int car_kind;
	
	/**
	 * Queue state per stop line, indexed [slot][field][lane][direction]. Field 1 is the coordinate
	 * where a car must halt and field 0 is the length of the car standing there. moveCar writes
	 * the stop line into slot 0 from the level and light phase. When a car halts at slot k, slot
	 * k+1 gets a coordinate one car length plus 5 pixels further back, so queued cars line up with
	 * 5-pixel gaps. A zero coordinate marks an empty slot.
	 */
	public int [][][][]car_info = new int[9][2][4][4];			//每辆车的信息 0，车间距 1，车头坐标
	public int[][] up_car = new int[10][5];				        //车密集时，上方同一起点车的每辆车的信息
	public int[] down_car = new int[6];							//车密集时，竖向每辆车的信息
	public  int[][] left_car;								    //车密集时，横向每辆车的信息
	public  int[][] right_car;  								//车密集时，横向每辆车的信息
	
	/**
	 * Top-left of the player image; judgeDead, judgeSend and judgeStop build their boxes from it
	 * and from the car images.
	 */
	public int man_x;						//人的坐标
	public int man_y;
	/**
	 * Set by judgeDead when a moving car overlaps the player. run() resolves it after 30 ticks,
	 * and the handle methods refuse movement until then.
	 */
	public  boolean dead = false;					//是否撞车死亡
	/**
	 * Walking bounds used by move_man below level 5; man_init sets them for levels 1 to 4 only.
	 */
	int man_move_max_x;        				//横纵坐标的移动的最大最小范围
	int man_move_min_x;
	int man_move_max_y;
	int man_move_min_y;
	/**
	 * 每个车道的车在车道上的距离
	 */
	public  int[][] Car_coordinate = new int [8][2];	//车的路线和坐标 
	Random ran = new Random(); 						
	/**
	 * Five parallel lists for every car on screen: x, y, direction, kind and status (1 once the
	 * car has paid out). Every add and remove touches all five together, so one index names the
	 * same car in each.
	 */
	Vector NOT_SEND_CAR_X = new Vector();			//X坐标
    Vector NOT_SEND_CAR_Y = new Vector();			//Y坐标
    Vector CAR_DIRECTION = new Vector();		    //车的朝向
    Vector CAR_KIND = new Vector();					//车的种类
    Vector CAR_STATUS = new Vector();
	/**
	 * Highlighted menu row: 0 to 3 in the main or pause menu, and 1 to 3 in options (1 sound, 2
	 * vibration, 3 back).
	 */
	public int menu_point = 0;						//菜单选项进行到第几点!! 
	/**
	 * Current level, 1 to 10. It selects the map, the light layout, the traffic rules, the light
	 * timing and the completion target.
	 */
	public int lv;
	// ---------- 构造函数// 
	public GameCanvas(Display display) {
		this.display = display;
		game_status = game_logo;
		// Width and height are read after the switch to full screen, so they cover the whole
		// display.
		setFullScreenMode(true); 					//将画布刷爆全屏
		screen_width = getWidth(); 					//获取手机窗口宽度
		screen_height = getHeight(); 				//获取手机窗口高度

		// Only the logo is loaded here, so the logo state can draw while run() loads the rest; if
		// loading fails, img_logo stays null.
		try {
			img_logo = Image.createImage("/img/logo.png");
		} catch (Exception err) {
		}
		initsound();
		try {
			// game must be true before the thread starts, because run() loops only while it holds.
			game = true;
			new Thread(this).start(); 				//执行线程
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * Resets everything for a new game: level 1, five lives, zero scores, the menu pointer, the
	 * light phase, and the lane geometry derived from image sizes, then it empties the car lists.
	 * It reads img_money, img_num, img_car and img_map, so it must run after load_img. run() calls
	 * it right after loading, and leftSoft calls it on restart.
	 */
	public void init() {
		menu_point = 0;
		run_time = 0;
		dead_time = 0;
		// -2 is the banner's starting step for the ready animation.
		img_ready_move = -2;
		lv = 1;
		// time_setting overwrites both durations when the ready state hands over to play, so these
		// values matter only until then.
		redtogreen_time = 30;
		greentored_time = 5;
		light_num = 0;
		tored = false;
		//--------------- 菜单
		option = false;			//不在选项菜单中
		shock = false;			//不震动
		temp_shock = true;
		help = false;			//是否在帮助面板
		left_stop	= false;
		//-------------人
		send = false;
		life = 5;
		dead = false;
		//------------金钱
		score_entries = 0;
		score_decade	=0;		//十位
		score_hundred	=0;       //百位
		score_thousand	=0;      //千位
		score_ten_thousand	=0;  //万位
		
		score 		= 0;        
		lv_score 	= 0;        
		last_score 	= 0;		
		big_car_num = 0;   			
		mid_car_num = 0;    		
		micro_car_num = 0;  		
		//==================================money
		money_x = screen_width - img_money.getWidth() - img_num[0].getWidth() - 2;
		score_entries_x = screen_width - img_num[0].getWidth() - 2;
		//============================
		try{
			// Worked example with a car image 20 wide on a 240-wide screen: the left lanes sit at
			// x 8, 36, 64 and 92, and the right lanes (indexes 7 down to 4) at 212, 184, 156 and
			// 128.
			for (int i = 0; i < 4; i++) {
				int_car_x[i] = 8 + i
						* (img_car[5].getWidth() + 8);
				int_car_x[7 - i] = screen_width - (i + 1)
						* (8 + img_car[5].getWidth());
			}
		} catch (Exception e) {
		}
		//============================
		int_vertical_car_x[0] = img_map[0][0].getWidth() + 3; 				//初始车朝上
		// Lane 1 lies one car width plus 3 to the right of lane 0, which starts 3 pixels right of
		// the left map tile; lanes 2 and 3 mirror them from the right edge.
		int_vertical_car_x[1] = int_vertical_car_x[0]
				+ img_car[5].getWidth() + 3;
		int_vertical_car_x[2] = screen_width - img_map[0][0].getWidth()
				- img_car[5].getWidth() - 3;
		int_vertical_car_x[3] = int_vertical_car_x[2]
				- img_car[5].getWidth() - 3;
		//============================
		int_transverse_car_y[0] = img_map[1][0].getHeight() + 3; 			//车朝右
		// Car width is used as the lane thickness here because horizontal cars are drawn rotated
		// 90 degrees. Lanes 0-1 lie below the top map tile and lanes 2-3 above the bottom one.
		int_transverse_car_y[1] = int_transverse_car_y[0]
				+ img_car[5].getWidth() + 3;
		int_transverse_car_y[2] = screen_height - img_map[1][1].getHeight()
				- img_car[5].getWidth() - 3;						        //车朝左
		int_transverse_car_y[3] = int_transverse_car_y[2]
				- img_car[5].getWidth() - 3;
		// Starts every queue empty, so createCar admits cars freely until moveCar writes stop
		// lines.
		car_info_int();
		//===================================复杂路口用到的车
		for (int j = 0; j < 2; j++) {
			// Two routes per side, one car width plus 3 apart, with each spawn point about one car
			// length outside the screen so cars drive in.
			Car_coordinate[j][0] = -img_car[5].getHeight();   				//车朝右
			Car_coordinate[j][1] = screen_height - img_map[2][0].getHeight()
					- (j + 1) * (img_car[5].getWidth() + 3);
			Car_coordinate[j + 2][0] = screen_width + img_car[5].getHeight();
			Car_coordinate[j + 2][1] = img_map[2][0].getHeight() + 3
					+ j * (img_car[5].getWidth() + 3); 						//车朝左
			Car_coordinate[j + 4][0] = screen_width - img_map[2][0].getWidth()				//车朝上
					- (j + 1) * (img_car[5].getWidth() + 3);
			Car_coordinate[j + 4][1] = screen_height + img_car[5].getHeight();
			Car_coordinate[j + 6][0] = img_map[2][0].getWidth()
					+ 3 + j * (img_car[5].getWidth() + 3);
			Car_coordinate[j + 6][1] = -img_car[5].getHeight() - 5;	//车朝下
		}
		// Clears cars left over from the menu or from a finished game.
		if (!NOT_SEND_CAR_X.isEmpty()) {
			NOT_SEND_CAR_X.removeAllElements();
		}
		if (!NOT_SEND_CAR_Y.isEmpty()) {
			NOT_SEND_CAR_Y.removeAllElements();
		}
		if (!CAR_DIRECTION.isEmpty()) {
			CAR_DIRECTION.removeAllElements();
		}
		if (!CAR_KIND.isEmpty()) {
			CAR_KIND.removeAllElements();
		}
		if (!CAR_STATUS.isEmpty()) {
			CAR_STATUS.removeAllElements();
		}
		//=====================================
	}
	/**
	 * Loads every image except the logo and the help panel in fixed batches, raising progress and
	 * calling repaint after each batch so the bar on the logo screen advances. The first image
	 * that fails to load ends loading there, leaves the later images null and only prints a
	 * message.
	 */
	public void load_img(){
		try{
			img_levelup 	= Image.createImage("/img/levelup.png");
			img_light 		= Image.createImage("/img/light.png");
			img_money 		= Image.createImage("/img/money.png");	
			progress= 10;
			repaint();
			img_zebra_line = Image.createImage("/img/zebraline.png");			
			img_man_life = Image.createImage("/img/man_life.png");		
			img_man		 = Image.createImage("/img/man.png");		
			progress= 20;
			repaint();
			img_man_blood	= Image.createImage("/img/man_blood.png");		
			img_title 		= Image.createImage("/img/title.png");		
			img_menu_frame	= Image.createImage("/img/menu.png");
			progress= 30;
			repaint();
			img_menu_point	= Image.createImage("/img/menu_arrow.png");		
			img_menu_close	= Image.createImage("/img/menu_close.png");		
			img_menu_music	= Image.createImage("/img/menu_music.png");		
			img_menu_open	= Image.createImage("/img/menu_open.png");			
			img_menu_shock	= Image.createImage("/img/menu_shock.png");		
			progress= 40;
			repaint();
			img_gameover	= Image.createImage("/img/gameover.png");	
			img_back_menu	= Image.createImage("/img/menu_back.png");	
			img_getmoney	= Image.createImage("/img/getmoney.png");	
			img_mark		= Image.createImage("/img/mark.png");		
			progress= 50;
			repaint();
			img_menu_continu = Image.createImage("/img/menu_comtinue.png");
			img_level_go		 = Image.createImage("/img/level_bk.png");
			img_level_end		= Image.createImage("/img/level_10.png");
			progress= 60;
			repaint();
			img_exit 		= Image.createImage("/img/scene_exit.png");
			img_continue	= Image.createImage("/img/scene_continue.png");
			for(int i = 0;i<4;i++)
				img_menu[i] = Image.createImage("/img/menu_" + i + ".png");	
			progress= 70;
			repaint();
			for (int i = 0; i < 3; i++) {
				img_road[i] = Image.createImage("/img/map_road_" + i + ".png");
				img_light_color[i] = Image.createImage("/img/light_"+i+".png");
	
				for (int j = 0; j < 2; j++) {
					img_map[i][j] = Image.createImage("/img/map_" + i
							+ j + ".png");
				}
			}
			progress= 80;
			repaint();
			for (int i = 0; i < 10; i++) {
				img_num[i] = Image.createImage("/img/number" + i + ".png");
			}progress= 90;
			repaint();
			for (int i = 0; i < 6; i++) {
				img_car[i] = Image.createImage("/img/car_" + i + ".png");
			}
			for (int i = 0; i < 9; i++) {
				img_level_require[i] = Image.createImage("/img/level_0" + i + ".png");
			}
			progress= 99;
			repaint();
			// Keeps the nearly full bar on screen for half a second before the logo image is
			// released.
			Thread.sleep(500);
			img_logo = null;
		}catch (Exception err){
			 System.out.println("loading image err");
		}
	}
	public void initsound() {
		try {
			// The stream is kept in startIn so destroySound can close it along with the player.
			startIn = this.getClass().getResourceAsStream(SND_MENU);
			// The player is created but not started; selectSoft starts it when sound is turned on
			// in the options menu.
			startSound = Manager.createPlayer(startIn, MID);
		} catch (Exception err) {
			System.out.println("sound err");
		}
	}

	/**
	 * Stops and releases the current player and its stream. Exceptions, including one from a null
	 * player, are swallowed, so callers can switch tunes without checking first.
	 */
	public void destroySound() {
		try {
			startSound.stop();
			startSound.close();
			startIn.close();
		} catch (Exception e) {

		}
	}

	/**
	 * Adds at most one car per call. Cars spawn only when run_time is a multiple of wait_time;
	 * because run() calls this method only on multiples of 3, a car appears every 12 ticks in the
	 * menu and every 15 in play. Menu cars are vertical and always admitted. In play, a car
	 * heading for a stopped direction is admitted only when its spawn point leaves room behind the
	 * last queued car.
	 */
	public synchronized void createCar() {

		int CAR = 0, car_X = 0, car_Y = 0, car_status = 0;
		int wait_time;
		// The kind is drawn before the timing test, so every call consumes a random value; kinds
		// run from 0 to 5.
		car_kind = Math.abs(ran.nextInt() % 6);
		if(game_status == game_menu){
			wait_time = 4;
		}else{
			wait_time = 5;
		}
		// Example in play: run() calls at run_time 3, 6, 9, 12 and 15, and only 15 passes this
		// test.
		if (run_time % wait_time == 0) {
			if(game_status == game_menu){
				// Lanes 0-3 spawn above the screen heading down and lanes 4-7 below it heading up,
				// taking x from int_car_x.
				CAR = Math.abs(ran.nextInt() % 8);
				if (CAR < 4) {
					car_direction = 3;// 朝下的车
					car_Y = -img_car[5].getHeight() - 5;
				} else {
					car_direction = 1;// 朝上的车
					car_Y = screen_height + 5;
				}
				car_X = int_car_x[CAR];// 车的X坐标
				NOT_SEND_CAR_X.addElement(new Integer(car_X));
				NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
				CAR_KIND.addElement(new Integer(car_kind));
				CAR_DIRECTION.addElement(new Integer(car_direction));
				CAR_STATUS.addElement(new Integer(car_status));
				return;
			}
			if(game_status == game_play){
				// Levels 7 and up use the four-way junction. Route CAR picks a spawn point from
				// Car_coordinate, routes pair up into directions, and the lane index in car_info
				// is CAR minus the first route of its pair.
				if(lv >= 7){
					int k;
					CAR = Math.abs(ran.nextInt() % 8);// 系统产生随机数
					car_X = Car_coordinate[CAR][0];
					car_Y = Car_coordinate[CAR][1];
					if (CAR == 0 || CAR == 1) {
						car_direction = 0;
						// Rightward cars must stop whenever light_num is not 0. If slot 0 holds a
						// stop line, the loop finds the highest occupied slot k and admits the car
						// only if its x plus two car lengths plus 4 stays at or before that slot's
						// coordinate minus the standing car's length minus 4.
						if (light_num != 0) {
							if (car_info[0][1][CAR][car_direction] != 0) {
								k = 8;
								do {
									if (car_info[k][1][CAR][car_direction] != 0) {
										if (car_X
												+ 2
												* img_car[car_kind]
														.getHeight() + 4 <= car_info[k][1][CAR][car_direction]
												- car_info[k][0][CAR][car_direction] - 4) {
											NOT_SEND_CAR_X.addElement(new Integer(car_X));
											NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
											CAR_KIND.addElement(new Integer(car_kind));
											CAR_DIRECTION.addElement(new Integer(car_direction));
											CAR_STATUS.addElement(new Integer(car_status));
										}
										break;
									}
									k--;
								} while (k >= 0);
							} else {
								NOT_SEND_CAR_X.addElement(new Integer(car_X));
								NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
								CAR_KIND.addElement(new Integer(car_kind));
								CAR_DIRECTION.addElement(new Integer(car_direction));
								CAR_STATUS.addElement(new Integer(car_status));
							}
						} else {
							NOT_SEND_CAR_X.addElement(new Integer(car_X));
							NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
							CAR_KIND.addElement(new Integer(car_kind));
							CAR_DIRECTION.addElement(new Integer(car_direction));
							CAR_STATUS.addElement(new Integer(car_status));
						}
					} else if (CAR == 2 || CAR == 3) {
						car_direction = 2;
						// The leftward queue grows toward larger x, so a new car is refused while
						// its x is below the last slot's coordinate plus the standing car's length
						// plus 4.
						if (light_num != 0) {
							if (car_info[0][1][CAR - 2][car_direction] != 0) {
								k = 8;
								do {
									if (car_info[k][1][CAR - 2][car_direction] != 0) {
										if (car_X <car_info[k][1][CAR - 2][car_direction]
														+ car_info[k][0][CAR - 2][car_direction]
														+ 4)
											break;
										else {
											NOT_SEND_CAR_X.addElement(new Integer(
															car_X));
											NOT_SEND_CAR_Y.addElement(new Integer(
															car_Y));
											CAR_KIND.addElement(new Integer(car_kind));
											CAR_DIRECTION.addElement(new Integer(
															car_direction));
											CAR_STATUS.addElement(new Integer(
											car_status));
											break;
										}
									}
									k--;
								} while (k >= 0);
							} else {
								NOT_SEND_CAR_X.addElement(new Integer(car_X));
								NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
								CAR_KIND.addElement(new Integer(car_kind));
								CAR_DIRECTION.addElement(new Integer(car_direction));
								CAR_STATUS.addElement(new Integer(car_status));
							}
						} else {
							NOT_SEND_CAR_X.addElement(new Integer(car_X));
							NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
							CAR_KIND.addElement(new Integer(car_kind));
							CAR_DIRECTION.addElement(new Integer(car_direction));
							CAR_STATUS.addElement(new Integer(car_status));
						}
					} else if (CAR == 4 || CAR == 5) {
						car_direction = 1;
						// Upward cars stop unless light_num is 2. Their queue grows downward, so a
						// car spawning below needs a y of at least the last slot's coordinate plus
						// its length plus 4.
						if (light_num != 2) {
							if (car_info[0][1][CAR - 4][car_direction] != 0) {
								k = 8;
								do {
									if (car_info[k][1][CAR - 4][car_direction] != 0) {
										if (car_Y >= car_info[k][1][CAR - 4][car_direction]
														+ car_info[k][0][CAR - 4][car_direction]
														+ 4) {
											NOT_SEND_CAR_X.addElement(new Integer(car_X));
											NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
											CAR_KIND.addElement(new Integer(car_kind));
											CAR_DIRECTION.addElement(new Integer(car_direction));
											CAR_STATUS.addElement(new Integer(car_status));
										}
										break;
									}
									k--;
								} while (k >= 0);
							}
							else {
								NOT_SEND_CAR_X.addElement(new Integer(car_X));
								NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
								CAR_KIND.addElement(new Integer(car_kind));
								CAR_DIRECTION.addElement(new Integer(car_direction));
								CAR_STATUS.addElement(new Integer(car_status));	
							}
						} else {
							NOT_SEND_CAR_X.addElement(new Integer(car_X));
							NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
							CAR_KIND.addElement(new Integer(car_kind));
							CAR_DIRECTION.addElement(new Integer(car_direction));
							CAR_STATUS.addElement(new Integer(car_status));
						}
					} else if (CAR == 6 || CAR == 7) {
						car_direction = 3;
						// Downward cars follow the same light rule as upward ones. Their queue
						// grows upward, so the new car's bottom edge must stay at least 4 pixels
						// above the top of the last standing car.
						if (light_num != 2) {
							if (car_info[0][1][CAR - 6][car_direction] != 0) {
								k = 8;
								do {
									if (car_info[k][1][CAR - 6][car_direction] != 0) {
										if (car_Y + img_car[car_kind].getHeight() <= car_info[k][1][CAR - 6][car_direction]
												- car_info[k][0][CAR - 6][car_direction]
												- 4) {
											NOT_SEND_CAR_X.addElement(new Integer(car_X));
											NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
											CAR_KIND.addElement(new Integer(car_kind));
											CAR_DIRECTION.addElement(new Integer(car_direction));
											CAR_STATUS.addElement(new Integer(car_status));
										}
										break;
									}
									k--;
								} while (k >= 0);
							} else {
								NOT_SEND_CAR_X.addElement(new Integer(car_X));
								NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
								CAR_KIND.addElement(new Integer(car_kind));
								CAR_DIRECTION.addElement(new Integer(car_direction));
								CAR_STATUS.addElement(new Integer(car_status));
							}
						} else {
							NOT_SEND_CAR_X.addElement(new Integer(car_X));
							NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
							CAR_KIND.addElement(new Integer(car_kind));
							CAR_DIRECTION.addElement(new Integer(car_direction));
							CAR_STATUS.addElement(new Integer(car_status));
						}
					} 
				}else {
					// Levels 1 to 6 pick one of four lanes and a direction, 1 (up) or 0 (right).
					// Levels 1 and 3 accept only up, 2 and 4 only right, and 5 and 6 both; a pick
					// the level does not accept adds no car on this call.
					CAR = Math.abs(ran.nextInt() % 4);
					car_direction = Math.abs(ran.nextInt() % 2);
					if (((lv == 1 || lv == 3) && car_direction == 1)//朝上车初始化
							|| ((lv == 5 || lv == 6) && car_direction == 1)
							) {
						int_vertical_car_y = screen_height + img_car[5].getHeight();
						car_X = int_vertical_car_x[CAR];
						car_Y = int_vertical_car_y;
						// Light phase 2 lets upward traffic pass, so no queue check is needed.
						if(light_num == 2) {
							NOT_SEND_CAR_X.addElement(new Integer(car_X));
							NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
							CAR_KIND.addElement(new Integer(car_kind));
							CAR_DIRECTION.addElement(new Integer(car_direction));
							CAR_STATUS.addElement(new Integer(car_status));
							return;
						}
						// Slot 0 stays empty until moveCar writes the stop line, so cars are
						// admitted freely before that.
						if (car_info[0][1][CAR][car_direction] != 0) {//按车数目添加
							int k = 8;
							do {
								if (car_info[k][1][CAR][car_direction] != 0) {
									if (car_Y >= car_info[k][1][CAR][car_direction] + car_info[k][0][CAR][car_direction] + 4) {
										NOT_SEND_CAR_X.addElement(new Integer(car_X));
										NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
										CAR_KIND.addElement(new Integer(car_kind));
										CAR_DIRECTION.addElement(new Integer(car_direction));
										CAR_STATUS.addElement(new Integer(car_status));
									}
									break;
								}
								k--;
							} while (k >= 0);
						} else {
							NOT_SEND_CAR_X.addElement(new Integer(car_X));
							NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
							CAR_KIND.addElement(new Integer(car_kind));
							CAR_DIRECTION.addElement(new Integer(car_direction));
							CAR_STATUS.addElement(new Integer(car_status));
						}
					} else{
						if (((lv == 2 || lv == 4) && car_direction == 0) 
						||  ((lv == 5 || lv == 6) && car_direction == 0)){//添加横向车
							int_transverse_car_x = -img_car[5].getHeight();
							car_X = int_transverse_car_x;
							car_Y = int_transverse_car_y[CAR];
							//左边车道往右
							if(left_stop == false){
								NOT_SEND_CAR_X.addElement(new Integer(car_X));
								NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
								CAR_KIND.addElement(new Integer(car_kind));
								CAR_DIRECTION.addElement(new Integer(car_direction));
								CAR_STATUS.addElement(new Integer(car_status));
								return;
							}
							if (car_info[0][1][CAR][car_direction] != 0) {
								int k = 8;
								do {
									if (car_info[k][1][CAR][car_direction] != 0) {
										if (car_X
												+ 2
												* img_car[car_kind]
														.getHeight() + 4 <= car_info[k][1][CAR][car_direction]
												- car_info[k][0][CAR][car_direction] - 4) {
											// Also refuses new cars once slot 3 of this lane has a
											// coordinate, that is, once three cars stand in this
											// lane's queue.
											if(car_info[3][1][CAR][car_direction] == 0){
												NOT_SEND_CAR_X.addElement(new Integer(car_X));
												NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
												CAR_KIND.addElement(new Integer(car_kind));
												CAR_DIRECTION.addElement(new Integer(car_direction));
												CAR_STATUS.addElement(new Integer(car_status));
											}
										}
										break;
									}
									k--;
								} while (k >= 0);
							} else {
								NOT_SEND_CAR_X.addElement(new Integer(car_X));
								NOT_SEND_CAR_Y.addElement(new Integer(car_Y));
								CAR_KIND.addElement(new Integer(car_kind));
								CAR_DIRECTION.addElement(new Integer(car_direction));
								CAR_STATUS.addElement(new Integer(car_status));
							}
						}
					}
				}
			}
		}
			// Wraps the tick counter; run() also wraps it at 10000 in the menu.
			if (run_time >= 10000)
				run_time = 0;
	}

	/**
	 * Advances every car one step per tick: 6 pixels in the menu, 5 in play. In play each
	 * direction has light phases that let it pass; then the car moves and car_int clears its
	 * direction's queue data. Otherwise moveCar writes the stop line into slot 0 and checks the
	 * car against the slots from the highest down: if the car's leading edge equals an occupied
	 * slot's coordinate, it halts, records its length, opens the slot behind it and may pay out
	 * through judgeSend. In any other state no car moves.
	 */
	public synchronized void moveCar() {
		int i, car_X, car_Y, car_Direction, car_kind, k, car_group_num = 0, car_status;
		for (i = 0; i < NOT_SEND_CAR_X.size(); i++) {
			car_X = ((Integer) NOT_SEND_CAR_X.elementAt(i)).intValue();
			car_Y = ((Integer) NOT_SEND_CAR_Y.elementAt(i)).intValue();
			car_Direction = ((Integer) CAR_DIRECTION.elementAt(i)).intValue();
			car_kind = ((Integer) CAR_KIND.elementAt(i)).intValue();
			car_status = ((Integer) CAR_STATUS.elementAt(i)).intValue();
			if(game_status == game_menu){
				if (car_Direction == 1)
					NOT_SEND_CAR_Y.setElementAt(new Integer(car_Y - 6), i);
				else if (car_Direction == 3)
					NOT_SEND_CAR_Y.setElementAt(new Integer(car_Y + 6), i);
			}else if(game_status == game_play){
				if (lv < 7) {
					if (car_Direction == 1) {
						// Stop line for upward lanes: 3 pixels inside the lower edge of the
						// central crossing on levels 1 and 3, and 6 pixels below the lower edge of
						// the bottom crossing on levels 5 and 6.
						if ((lv == 1 || lv == 3) || (lv == 5 || lv == 6)) {//设置停车线位置
							switch (lv) {
							case 1:
							case 3:
								for (k = 0; k < 4; k++)
									car_info[0][1][k][car_Direction] = screen_height
											/ 2 + img_zebra_line.getHeight()/2 + 2 - 5;
								break;

							case 5:
							case 6:
								for (k = 0; k < 4; k++)
									car_info[0][1][k][car_Direction] = screen_height
											- (img_map[2][0].getHeight() + 2 - img_zebra_line
													.getHeight()) + 6;
								break;
							}
						}
						// Phase 2 lets upward traffic through, and its queue data is cleared on
						// every tick of that phase, so the next stop starts fresh.
						if (light_num != 0 && light_num != 1) {//车辆通行
							judgeDead(car_X, car_Y, car_kind, car_Direction);
							NOT_SEND_CAR_Y.setElementAt(new Integer(car_Y - 5), i);
							car_int(car_Direction);
						} else {//车辆在停车线前排队
							// The lane is found by an exact x match; any other x counts as lane 3.
							if (car_X == int_vertical_car_x[0])
								car_group_num = 0;
							else if (car_X == int_vertical_car_x[1])
								car_group_num = 1;
							else if (car_X == int_vertical_car_x[2])
								car_group_num = 2;
							else
								car_group_num = 3;
							// A car halts only when its y lands exactly on an occupied slot's
							// coordinate, so whether it stops depends on its 5-pixel steps from
							// the spawn point reaching that value.
							k = 8;
							do {
								if (car_info[k][1][car_group_num][car_Direction] != 0) {
									if (car_Y == car_info[k][1][car_group_num][car_Direction]) {
										// Records this car's length and opens the slot behind it,
										// 5 pixels past its rear. For example, a stop at 200 with
										// a 30-pixel car puts the next stop at 235.
										car_info[k][0][car_group_num][car_Direction] = img_car[car_kind]
												.getHeight();
										car_info[k + 1][1][car_group_num][car_Direction] = car_info[k][1][car_group_num][car_Direction]
												+ car_info[k][0][car_group_num][car_Direction]
												+ 5;
										NOT_SEND_CAR_Y.setElementAt(new Integer(car_Y - 0), i);
										judgeSend(car_X, car_Y,car_kind,car_status, i, car_Direction);
										break;
									} else {
										// Each non-matching occupied slot rewrites the same car_Y
										// - 5 from the local copy, so the car moves 5 pixels per
										// tick however many slots it passes. A later match
										// overwrites that step with car_Y and halts the car.
										judgeDead(car_X, car_Y, car_kind, car_Direction);
										NOT_SEND_CAR_Y.setElementAt(new Integer(car_Y - 5), i);
									}
								}
								k--;
							} while (k >= 0);
						}
					} else if (car_Direction == 0) {
						// Lane of a rightward car by exact y match; if nothing matches, the lane
						// found for the previous car is kept.
						if (car_Y == int_transverse_car_y[0]) {
							car_group_num = 0;
						} else if (car_Y == int_transverse_car_y[1]) {
							car_group_num = 1;
						} else if (car_Y == int_transverse_car_y[2]) {
							car_group_num = 2;
						} 	else if (car_Y == int_transverse_car_y[3]) {
							car_group_num = 3;
						}
						if ((lv == 2 || lv == 4) || (lv == 5 || lv == 6)) {
							switch (lv) {
							case 2:
							case 4:
								// Levels 2 and 4: rightward traffic stops in phases 0 and 1, with
								// car fronts halting 1 pixel left of the rotated central crossing,
								// and passes in phase 2.
								switch (light_num) {
								case 0:
									left_stop = true;
									for (k = 0; k < 4; k++)
										car_info[0][1][k][car_Direction] = (screen_width
												- img_zebra_line.getHeight()) / 2 - 1;
									break;
								case 1:
									left_stop = true;
									for (k = 0; k < 4; k++)
										car_info[0][1][k][car_Direction] = (screen_width
												- img_zebra_line.getHeight()) / 2
												- 1;
									break;
								case 2:
									left_stop = false;
									car_int(car_Direction);
									break;
								}
								break;

							case 5:
							case 6:
								// Levels 5 and 6: rightward traffic passes in phase 0 and stops in
								// phases 1 and 2, 6 pixels before the left crossing.
								switch (light_num) {
								case 0:
									left_stop = false;
									car_int(car_Direction);
									break;
								case 1:
								case 2:
									left_stop = true;
									for (k = 0; k < 4; k++)
										car_info[0][1][k][car_Direction] = img_map[2][0]
												.getWidth()
												+ 2
												- img_zebra_line.getHeight() - 6;
									break;
								}
								break;
							}
						}
						// The rightward queue scan starts at slot 5, and an unoccupied slot also
						// steps the car forward. As in the upward case, the repeated writes all
						// hold car_X + 5.
						if (left_stop) {
							k = 5;
							do {
								if (car_info[k][1][car_group_num][car_Direction] != 0) {
									// A rightward car's front is its x plus its length, because it
									// is drawn rotated with its length along x.
									if (car_X + img_car[car_kind].getHeight() == car_info[k][1][car_group_num][car_Direction]) {
										car_info[k][0][car_group_num][car_Direction] = img_car[car_kind]
												.getHeight();
										// The next rightward slot lies to the left, at the
										// standing car's front minus its length minus 5.
										car_info[k + 1][1][car_group_num][car_Direction] = car_info[k][1][car_group_num][car_Direction]
												- car_info[k][0][car_group_num][car_Direction]
												- 5;
										NOT_SEND_CAR_X.setElementAt(new Integer(car_X + 0), i);
										judgeSend(car_X, car_Y,car_kind,car_status, i, car_Direction);
										break;
									} else {
										judgeDead(car_X, car_Y, car_kind, car_Direction);
										NOT_SEND_CAR_X.setElementAt(new Integer(car_X + 5), i);
									}
								} else {
									judgeDead(car_X, car_Y, car_kind, car_Direction);
									NOT_SEND_CAR_X.setElementAt(new Integer(car_X + 5), i);
								}
								k--;
							} while (k >= 0);
						} else {
							judgeDead(car_X, car_Y, car_kind, car_Direction);
							NOT_SEND_CAR_X.setElementAt(new Integer(car_X + 5), i);
						}
					}
				} else {
					// Level 7 and up: right and left traffic pass in phase 0, up and down traffic
					// in phase 2, and all four directions stop in phase 1; each direction uses two
					// lanes.
					if (car_Direction == 0) {//车向右
						if (light_num == 1 || light_num == 2) {
							for (int m = 0; m < 2; m++) {
								car_info[0][1][m][car_Direction] = img_map[2][0]
										.getWidth()
										+ 2
										- img_zebra_line.getHeight() - 6;
							}
							if (car_Y == Car_coordinate[0][1]) {
								car_group_num = 0;
							} else if (car_Y == Car_coordinate[1][1]) {
								car_group_num = 1;
							}
							k = 8;
							do {
								if (car_info[k][1][car_group_num][car_Direction] != 0) {
									if (car_X + img_car[car_kind].getHeight() == car_info[k][1][car_group_num][car_Direction]) {
										car_info[k][0][car_group_num][car_Direction] = img_car[car_kind]
												.getHeight();
										car_info[k + 1][1][car_group_num][car_Direction] = car_info[k][1][car_group_num][car_Direction]
												- car_info[k][0][car_group_num][car_Direction]
												- 5;
										NOT_SEND_CAR_X.setElementAt(new Integer(car_X + 0), i);
										judgeSend(car_X, car_Y, car_kind,car_status, i, car_Direction);
										break;
									} else {
										judgeDead(car_X, car_Y, car_kind, car_Direction);
										NOT_SEND_CAR_X.setElementAt(new Integer(car_X + 5), i);
									}
								} else {
									judgeDead(car_X, car_Y, car_kind, car_Direction);
									NOT_SEND_CAR_X.setElementAt(new Integer(car_X + 5), i);
								}
								k--;
							} while (k >= 0);
						} else if (light_num == 0) {
							judgeDead(car_X, car_Y, car_kind, car_Direction);
							NOT_SEND_CAR_X.setElementAt(new Integer(car_X + 5), i);
							car_int(0);
						}
					} else if (car_Direction == 1) {//车朝上
						if (light_num == 0 || light_num == 1) {
							for (int m = 0; m < 2; m++) {
								// Same upward stop line as on levels 5 and 6, below the bottom
								// crossing.
								car_info[0][1][m][car_Direction] = screen_height
										- (img_map[2][0].getHeight() + 2 - img_zebra_line
												.getHeight()) + 6;
							}
							if (car_X == Car_coordinate[4][0]) {
								car_group_num = 0;
							} else if (car_X == Car_coordinate[5][0]) {
								car_group_num = 1;
							}
							k = 8;
							do {
								if (car_info[k][1][car_group_num][car_Direction] != 0) {
									if (car_Y == car_info[k][1][car_group_num][car_Direction]) {
										car_info[k][0][car_group_num][car_Direction] = img_car[car_kind]
												.getHeight();
										car_info[k + 1][1][car_group_num][car_Direction] = car_info[k][1][car_group_num][car_Direction]
												+ car_info[k][0][car_group_num][car_Direction]
												+ 5;
										NOT_SEND_CAR_Y.setElementAt(new Integer(car_Y- 0), i);
										judgeSend(car_X, car_Y, car_kind,car_status, i, car_Direction);
										break;
									} else {
										judgeDead(car_X, car_Y, car_kind, car_Direction);
										NOT_SEND_CAR_Y.setElementAt(new Integer(car_Y - 5), i);
									}
								} else {
									judgeDead(car_X, car_Y, car_kind, car_Direction);
									NOT_SEND_CAR_Y.setElementAt(new Integer(car_Y - 5), i);
								}
								k--;
							} while (k >= 0);
						} else if (light_num == 2) {
							judgeDead(car_X, car_Y, car_kind, car_Direction);
							NOT_SEND_CAR_Y.setElementAt(new Integer(car_Y - 5), i);
							car_int(1);
						}
					} else if (car_Direction == 2) {//车朝左
						if (light_num == 1 || light_num == 2) {
							for (int m = 0; m < 2; m++) {
								// The leftward stop line mirrors the rightward one: 6 pixels past
								// the right edge of the right crossing. It is compared with the
								// car's x because a leftward car's front is its left edge.
								car_info[0][1][m][car_Direction] = screen_width
										- (img_map[2][0].getWidth() + 2 - img_zebra_line
												.getHeight()) + 6;
							}
							if (car_Y == Car_coordinate[2][1]) {
								car_group_num = 0;
							} else if (car_Y == Car_coordinate[3][1]) {
								car_group_num = 1;
							}
							k = 8;
							do {
								if (car_info[k][1][car_group_num][car_Direction] != 0) {
									if (car_X == car_info[k][1][car_group_num][car_Direction]) {
										car_info[k][0][car_group_num][car_Direction] = img_car[car_kind]
												.getHeight();
										car_info[k + 1][1][car_group_num][car_Direction] = car_info[k][1][car_group_num][car_Direction]
												+ car_info[k][0][car_group_num][car_Direction]
												+ 5;
										NOT_SEND_CAR_X.setElementAt(new Integer(car_X - 0), i);
										judgeSend(car_X, car_Y, car_kind,car_status, i, car_Direction);
										break;
									} else {
										judgeDead(car_X, car_Y, car_kind, car_Direction);
										NOT_SEND_CAR_X.setElementAt(new Integer(car_X - 5), i);
									}
								} else {
									judgeDead(car_X, car_Y, car_kind, car_Direction);
									NOT_SEND_CAR_X.setElementAt(new Integer(car_X - 5), i);
								}
								k--;
							} while (k >= 0);
						} else if (light_num == 0) {
							judgeDead(car_X, car_Y, car_kind, car_Direction);
							NOT_SEND_CAR_X.setElementAt(new Integer(car_X - 5), i);
							car_int(2);
						}
					} else if (car_Direction == 3) {//车朝下
						if (light_num == 0 || light_num == 1) {
							for (int m = 0; m < 2; m++) {
								car_info[0][1][m][car_Direction] = img_map[2][0]
										.getHeight()
										+ 2
										- img_zebra_line.getHeight() - 6;
							}
							if (car_X == Car_coordinate[6][0]) {
								car_group_num = 0;
							} else if (car_X == Car_coordinate[7][0]) {
								car_group_num = 1;
							}
							k = 8;
							do {
								if (car_info[k][1][car_group_num][car_Direction] != 0) {
									if (car_Y + img_car[car_kind].getHeight() == car_info[k][1][car_group_num][car_Direction]) {
										car_info[k][0][car_group_num][car_Direction] = img_car[car_kind]
												.getHeight();
										car_info[k + 1][1][car_group_num][car_Direction] = car_info[k][1][car_group_num][car_Direction]
												- car_info[k][0][car_group_num][car_Direction]
												- 5;
										NOT_SEND_CAR_Y.setElementAt(new Integer(car_Y + 0), i);
										judgeSend(car_X, car_Y, car_kind,car_status ,i, car_Direction);
										break;
									} else {
										judgeDead(car_X, car_Y, car_kind, car_Direction);
										NOT_SEND_CAR_Y.setElementAt(new Integer(car_Y + 5), i);
									}
								} else {
									judgeDead(car_X, car_Y, car_kind, car_Direction);
									NOT_SEND_CAR_Y.setElementAt(new Integer(car_Y + 5), i);
								}
								k--;
							} while (k >= 0);
						} else if (light_num == 2) {
							judgeDead(car_X, car_Y, car_kind, car_Direction);
							NOT_SEND_CAR_Y.setElementAt(new Integer(car_Y + 5), i);
							car_int(car_Direction);
						}
					} 
				}
			}
		}
	}
	/**
	 * Adds points by car kind (50 for kinds 0-1, 80 for 2-3, 100 for 4-5) and checks the level
	 * target before bumping the size count. The count test in lv_complete therefore sees the tally
	 * without this car: on level 3 the fifth mid car only counts when a later car is scored. Kinds
	 * outside 0-5 change nothing.
	 */
	public void add_score(int car){//添加车种类，添加分数和车的数量
		switch(car){
			case 0:
			case 1:
				lv_score += 50;
				lv_complete(lv_score);
				break;
			case 2:
			case 3:
				lv_score += 80;
				lv_complete(lv_score);
				break;
			case 4:
			case 5:
				lv_score += 100;
				lv_complete(lv_score);
				break;
		}
		switch(car){
			case 0:
			case 1:
				micro_car_num ++;
				break;
			case 2:
			case 3:
				mid_car_num ++;
				break;
			case 4:
			case 5:
				big_car_num ++;
				break;
		}
	}

	/**
	 * Pays out once per car. The player's box, trimmed by 3 pixels on its right and bottom, must
	 * overlap the car; the car must not have paid yet (car_send 0); the collect key must be held;
	 * and the player must be alive. The car's status then becomes 1, which also makes drawCar draw
	 * the mark. moveCar calls this only for cars halted in a queue. Horizontal cars swap width and
	 * height because they are drawn rotated.
	 */
	public void judgeSend(int car_x, int car_y, int car_kind, int car_send, int num, int car_direction) {//得到硬币
		if (car_direction == 1 || car_direction == 3) {
			if (man_x + img_man.getWidth() - 3 >= car_x
					&& man_y + img_man.getHeight() - 3 >= car_y
					&& man_x <= car_x + img_car[car_kind].getWidth()
					&& man_y <= car_y + img_car[car_kind].getHeight()
					&& car_send == 0 && send == true && dead == false) {
				CAR_STATUS.setElementAt(new Integer(1), num);
				add_score(car_kind);
			}
		} else if (car_direction == 0 || car_direction == 2) {
			if (man_x + img_man.getWidth() - 3 >= car_x
					&& man_y + img_man.getHeight() - 3 >= car_y
					&& man_x <= car_x + img_car[car_kind].getHeight()
					&& man_y <= car_y + img_car[car_kind].getWidth()
					&& car_send == 0 && send == true && dead == false){ 
				CAR_STATUS.setElementAt(new Integer(1), num);
				add_score(car_kind);
			}
		}
	}

	/**
	 * Kills the player when a moving car's box overlaps theirs, with a forgiving margin: 5 pixels
	 * trimmed from the player's left and top and 7 from the right and bottom. If vibration is
	 * enabled, it vibrates for 500 ms through the midlet's display, once until temp_shock is armed
	 * again.
	 */
	public void judgeDead(int car_x, int car_y, int car_kind, int direction) {
		if (direction == 1 || direction == 3) {
			if (man_x + img_man.getWidth() - 7 >= car_x
					&& man_x + 5 <= car_x
							+ img_car[car_kind].getWidth()
					&& man_y + img_man.getHeight() - 7 >= car_y
					&& man_y + 5 <= car_y
							+ img_car[car_kind].getHeight()) {
				dead = true;
				if(shock == true && temp_shock == true){
					GameMidlet.instance.display.vibrate(500);
					temp_shock = false;
				}
			}
		} else if (direction == 0 || direction == 2) {
			if (man_x + img_man.getWidth() - 7 >= car_x
					&& man_x + 5 <= car_x
							+ img_car[car_kind].getHeight() 
					&& man_y + img_man.getHeight() - 7 >= car_y
					&& man_y + 5 <= car_y
					+ img_car[car_kind].getWidth()){
				dead = true;
				if(shock == true && temp_shock == true){
					GameMidlet.instance.display.vibrate(500);
					temp_shock = false;
				}
			}
		}
	}

	/**
	 * Moves the player 4 pixels per tick in the flagged direction unless judgeStop finds a car at
	 * the target point. Below level 5 the walkable area is the rectangle set by man_init. From
	 * level 5 it is a cross: a horizontal band between the top and bottom map tiles and a vertical
	 * column between the left and right tiles, with clamping back into whichever arm the player is
	 * in.
	 */
	public void move_man() {
		if (lv < 5) {
			// Each axis moves only while the player is inside its bound, so the player can end up
			// to 3 pixels past a bound but no further.
			if (man_y > man_move_min_y && up)
				if (judgeStop(man_x, man_y - 4))
					man_y = man_y - 0;
				else 
					man_y = man_y - 4;
			else if (man_y < man_move_max_y && down)
				if (judgeStop(man_x, man_y + 4))
					man_y = man_y + 0;
				else 
					man_y = man_y + 4;
			else
				man_y = man_y - 0;
			if (man_x > man_move_min_x && left)
				if (judgeStop(man_x - 4, man_y))
					man_x = man_x - 0;
				else 
					man_x = man_x - 4;
			else if (man_x < man_move_max_x && right)
				if (judgeStop(man_x + 4, man_y))
					man_x = man_x + 0;
				else 
					man_x = man_x + 4;
			else
				man_x = man_x - 0;
		} 
		else {
			// Inside the horizontal band between the map tiles.
			if (man_y >= img_map[2][0].getHeight() - 17 && man_y <= screen_height - img_map[2][0].getHeight() + 8)
			{
				if (man_y >= img_map[2][0].getHeight() - 17 && man_y <= screen_height - img_map[2][0].getHeight() + 8) {
					// Horizontal steps are clamped to stay 4 pixels from each screen edge.
					if (man_x >= 4 && man_x <= screen_width - img_man.getWidth()- 4) {
						if (left)
							if(judgeStop(man_x- 4, man_y))
								man_x = man_x - 0;
							else 
								man_x = man_x - 4;
						else if (right)
							if(judgeStop(man_x+ 4, man_y))
								man_x = man_x + 0;
							else 
								man_x = man_x + 4;
						if (man_x < 4)
							man_x = 4;
						if (man_x > screen_width - img_man.getWidth() - 4)
							man_x = screen_width - img_man.getWidth() - 4;
						}
					// Inside the vertical column the player may walk up or down out of the band.
					if (man_x >= img_map[2][0].getWidth() - img_man.getWidth()- 8 && man_x <= screen_width - img_map[2][0].getWidth() + 8) {
						if (up)
							if(judgeStop(man_x, man_y - 4))
								man_y = man_y - 0;
							else 
								man_y = man_y - 4;
						else if (down)
							if(judgeStop(man_x, man_y + 4))
								man_y = man_y + 0;
							else
								man_y = man_y + 4;
					}
					else {
						// Outside the column, vertical steps are clamped back into the band.
						if (up)
							if(judgeStop(man_x, man_y - 4))
								man_y = man_y - 0;
							else 
								man_y = man_y - 4;
						else if (down)
							if(judgeStop(man_x, man_y + 4))
								man_y = man_y + 0;
							else 
								man_y = man_y + 4;
						if (man_y < img_map[2][0].getHeight() - 17)
							man_y = img_map[2][0].getHeight() - 17;
						if (man_y > screen_height - img_map[2][0].getHeight() + 8)
							man_y = screen_height - img_map[2][0].getHeight() + 8;
					}
				}
			}else {
				// Outside the band, on the vertical road, horizontal steps are clamped to the
				// column and vertical ones to the screen.
				if (man_x >= img_map[2][0].getWidth() - img_man.getWidth() - 2 && left)
					if(judgeStop(man_x - 4, man_y))
						man_x = man_x - 0;
					else 
						man_x = man_x - 4;
				else if (man_x <= screen_width- img_map[2][0].getWidth() + 2 && right)
					if(judgeStop(man_x + 4, man_y))
						man_x = man_x + 0;
					else 
						man_x = man_x + 4;
				if (man_x >= img_map[2][0].getWidth() - img_man.getWidth() - 2&& man_x <= screen_width - img_map[2][0].getWidth() + 2) {
					if (up)
						if(judgeStop(man_x, man_y - 4))
							man_y = man_y - 0;
						else 
							man_y = man_y - 4;
					else if (down)
						if(judgeStop(man_x, man_y + 4))
							man_y = man_y + 0;
						else
							man_y = man_y + 4;
					if (man_y < 0)
						man_y = 0;
					if (man_y > screen_height - img_man.getHeight())
						man_y = screen_height - img_man.getHeight();
				}
				if (man_x < img_map[2][0].getWidth() - img_man.getWidth() - 2)
					man_x = img_map[2][0].getWidth() - img_man.getWidth() - 2;
				if (man_x > screen_width- img_map[2][0].getWidth() + 2)
					man_x = screen_width - img_map[2][0].getWidth() + 2;
			}
		}
	}

	/**
	 * Reports whether the point 4 pixels right of and below the given top-left lies strictly
	 * inside any car's box, using the rotated size for horizontal cars. move_man passes the
	 * position it would move to, so only that one point is tested, not the whole player image.
	 */
	public boolean judgeStop(int man_x, int man_y) {
		boolean result = false;
		int car_X = 0, car_Y = 0, Direction = 0;
		for (int i = 0; i < NOT_SEND_CAR_X.size(); i++) {
			car_X = ((Integer) NOT_SEND_CAR_X.elementAt(i)).intValue();
			car_Y = ((Integer) NOT_SEND_CAR_Y.elementAt(i)).intValue();
			Direction = ((Integer) CAR_DIRECTION.elementAt(i)).intValue();
			int car_kind = ((Integer) CAR_KIND.elementAt(i)).intValue();
			if (Direction == 1 || Direction == 3) {
				if (man_x + 4 > car_X && man_y + 4 > car_Y
						&& man_x + 4 < car_X + img_car[car_kind].getWidth()
						&& man_y + 4 < car_Y + img_car[car_kind].getHeight()) {
					result = true;
					break;
				}
			} else if (Direction == 0 || Direction == 2) {
				if (man_x + 4 > car_X && man_y + 4 > car_Y
						&& man_x + 4 < car_X + img_car[car_kind].getHeight()
						&& man_y + 4 < car_Y + img_car[car_kind].getWidth()) {
					result = true;
					break;
				}
			}
		}			
		return result;
	}
	/**
	 * Used when a level ends, so the next level starts with no stop lines; init also calls it.
	 */
	public void car_info_int(){		//将new车预存信息全部添0
		for(int i = 0;i<9;i++)
			for(int j = 0;j<2;j++)
				for(int k = 0;k<4;k++)
					for(int m = 0;m<4;m++)
						car_info[i][j][k][m] = 0;
	}
	/**
	 * Clears every slot and stop line for one direction. moveCar calls it on each tick that the
	 * direction's light lets traffic pass, and createCar then treats that queue as empty.
	 */
	public void car_int(int car_direction){//车不可运动时该车的车程序为0
		for(int i = 0;i<9;i++)
			for(int j = 0;j<2;j++)
				for(int k = 0;k<4;k++)
						car_info[i][j][k][car_direction] = 0;
	}
	
	/**
	 * In the ready and complete states removes every car; otherwise drops cars more than about a
	 * car length plus 10 pixels outside any edge. After a removal the next car shifts into index i
	 * and is not checked until the next call.
	 */
	public synchronized void removeCar() {
		int car_X , car_Y ;
		// The ready and complete states start from an empty road; selectSoft relies on this to
		// clear the menu cars.
		if (game_status != game_ready && game_status != game_complete) {
			for (int i = 0; i < CAR_DIRECTION.size(); i++) {
				car_X = ((Integer) NOT_SEND_CAR_X.elementAt(i)).intValue();
				car_Y = ((Integer) NOT_SEND_CAR_Y.elementAt(i)).intValue();
				if (car_X < -img_car[5].getHeight() -10
						|| car_X > screen_width + img_car[5].getHeight()  + 10
						|| car_Y < -img_car[5].getHeight() - 5 - 10
						|| car_Y > screen_height + 10 + img_car[5].getHeight()) {
					NOT_SEND_CAR_X.removeElementAt(i);
					NOT_SEND_CAR_Y.removeElementAt(i);
					CAR_DIRECTION.removeElementAt(i);
					CAR_KIND.removeElementAt(i);
					CAR_STATUS.removeElementAt(i);
				}
			}
		} else {
			NOT_SEND_CAR_X.removeAllElements();
			NOT_SEND_CAR_Y.removeAllElements();
			CAR_DIRECTION.removeAllElements();
			CAR_KIND.removeAllElements();
			CAR_STATUS.removeAllElements();
		}
	}
	/**
	 * Checks the level target. On success it adds the level score to last_score and enters the
	 * complete state, whose branch in run() advances the level. Zeroing temp_score changes only
	 * the local copy; run() resets lv_score. Level 10 has no case, so it never completes.
	 */
	public void lv_complete(int temp_score){
		switch(lv){
		case 1:
			// Level 1 needs 1000 points. Later levels raise the target and some add car counts;
			// level 9, for example, needs 7000 points with ten big, five mid and five micro cars.
			if(temp_score >= 1000){
				last_score = last_score + temp_score;
				temp_score = 0;
				game_status = game_complete;
				run_time = 0;
			}
			break;
		case 2:
			if(temp_score >= 2000){
				last_score = last_score + temp_score;
				temp_score = 0;
				game_status = game_complete;
				run_time = 0;
			}
			break;
		case 3:
			if(temp_score >= 3000 && mid_car_num >= 5){
				last_score = last_score + temp_score;
				temp_score = 0;
				game_status = game_complete;
				run_time = 0;
			}
			break;
		case 4:
			if(temp_score >= 4000 && mid_car_num >= 5 && micro_car_num >= 5){
				last_score = last_score + temp_score;
				temp_score = 0;
				game_status = game_complete;
				run_time = 0;
			}
			break;
		case 5:
			if(temp_score >= 4000){
				last_score = last_score + temp_score;
				temp_score = 0;
				game_status = game_complete;
				run_time = 0;
			}
			break;
		case 6:
			if(temp_score >= 5000 && mid_car_num >= 5 && micro_car_num >= 5){
				last_score = last_score + temp_score;
				temp_score = 0;
				game_status = game_complete;
				run_time = 0;
			}
			break;
		case 7:
			if(temp_score >= 5000 && big_car_num >= 5){
				last_score = last_score + temp_score;
				temp_score = 0;
				game_status = game_complete;
				run_time = 0;
			}
			break;
		case 8:
			if(temp_score >= 6000 && big_car_num >= 10){
				last_score = last_score + temp_score;
				temp_score = 0;
				game_status = game_complete;
				run_time = 0;
			}
			break;
		case 9:
			if(temp_score >= 7000 && big_car_num >= 10 && mid_car_num >= 5 && micro_car_num >= 5){
				last_score = last_score + temp_score;
				temp_score = 0;
				game_status = game_complete;
				run_time = 0;
			}
			break;
		}
	}
	
	/**
	 * Draws each car rotated by its direction: up cars use the image as it is, right cars are
	 * turned 90 degrees, down cars 180 and left cars 270. Cars that have paid out (status 1) get
	 * the mark centred on them, with the x and y offsets swapped for horizontal cars.
	 */
	public synchronized void drawCar(Graphics g) {
		int move_Car_X = 0, move_Car_Y = 0, move_Car_Direction = 0, carNum = 0, car_status = 0;
		for (int i = 0; i < NOT_SEND_CAR_X.size(); i++) {
			move_Car_X = ((Integer) NOT_SEND_CAR_X.elementAt(i)).intValue();
			move_Car_Y = ((Integer) NOT_SEND_CAR_Y.elementAt(i)).intValue();
			move_Car_Direction = ((Integer) CAR_DIRECTION.elementAt(i)).intValue();
			carNum = ((Integer) CAR_KIND.elementAt(i)).intValue();
			car_status = ((Integer) CAR_STATUS.elementAt(i)).intValue();
			//车的裁剪
			int mark_spacing_x = (img_car[carNum].getWidth() - img_mark.getWidth())/2;
			int mark_spacing_y = (img_car[carNum].getHeight() - img_mark.getHeight())/2;
			if (move_Car_Direction == 0) {
				// Anchor 0 puts the top-left of the rotated box at the car's x and y, matching the
				// swapped size used in the collision tests.
				g.drawRegion(img_car[carNum], 0,0 , img_car[carNum].getWidth(), img_car[carNum].getHeight(), Sprite.TRANS_ROT90,move_Car_X, move_Car_Y, 0);
				if(car_status == 1){
					g.drawRegion(img_mark, 0,0 , img_mark.getWidth(), img_mark.getHeight(), Sprite.TRANS_ROT90,move_Car_X + mark_spacing_y, move_Car_Y + mark_spacing_x, 0);
				}
			} else if (move_Car_Direction == 1) {
				g.drawImage(img_car[carNum], move_Car_X, move_Car_Y, 0);
				if(car_status == 1){
					g.drawImage(img_mark, move_Car_X + mark_spacing_x, move_Car_Y + mark_spacing_y, 0);
				}
			} else if (move_Car_Direction == 2) {
				g.drawRegion(img_car[carNum], 0,0, img_car[carNum].getWidth(), img_car[carNum].getHeight(), Sprite.TRANS_ROT270,move_Car_X, move_Car_Y, 0);
				if(car_status == 1){
					g.drawRegion(img_mark, 0,0 , img_mark.getWidth(), img_mark.getHeight(), Sprite.TRANS_ROT90,move_Car_X + mark_spacing_y, move_Car_Y + mark_spacing_x, 0);
				}
			} else if (move_Car_Direction == 3) {
				g.drawRegion(img_car[carNum], 0,0, img_car[carNum].getWidth(), img_car[carNum].getHeight(), Sprite.TRANS_ROT180,move_Car_X, move_Car_Y, 0);
				if(car_status == 1){
					g.drawImage(img_mark, move_Car_X + mark_spacing_x, move_Car_Y + mark_spacing_y, 0);
				}
			}
		}
	}

	/**
	 * Draws the frame for the current state from fields that run() and the key handlers change.
	 * The menu and pause screens share the options layout, whose rows sit 20 pixels apart starting
	 * 10 below their top, so menu_point 1, 2 and 3 put the pointer beside the rows at +10, +30 and
	 * +50.
	 */
	protected void paint(Graphics g) {
		 int i;
		if (game_status == game_logo) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, screen_width, screen_height);
			g.drawImage(img_logo, (screen_width-img_logo.getWidth())/2, (screen_height-img_logo.getHeight())/2, 0);
			g.setColor(0x000000);
			// Loading bar: a 100 by 8 outline 80 pixels below the logo's top, filled progress
			// pixels wide.
			g.drawRect((screen_width-100)/2, (screen_height-img_logo.getHeight())/2+80, 100, 8);
			g.setColor(0xffccff);
			g.fillRect((screen_width-100)/2 + 1,(screen_height-img_logo.getHeight())/2 +81 , progress, 7);
		} else if (game_status == game_menu){	
			int spacing = 30; //白线的间距
			int white_height = 15; //白线的长度
			int white_width = 2; //白线的宽度
			g.setColor(0xb8b8b8);
			g.fillRect(0, 0, screen_width, screen_height);
			// Eight dashes down the centre line, each 15 long with a 30-pixel gap, so they repeat
			// every 45 pixels.
			for(i = 0;i<8;i++){
				g.setColor(0xffffff); 
				g.drawRect(screen_width / 2 - 1,i*(spacing+white_height), white_width, white_height);
				g.fillRect(screen_width / 2 - 1,i*(spacing+white_height), white_width, white_height); //中间的白线
			}
			drawCar(g); 	//画车
			g.drawImage(img_title, 0, 0, 0);		//画标题
			g.drawImage(img_menu_frame, 0, img_title.getHeight(), 0);
			if(!option){  //判断是否在选项中				
				// Main menu rows are stacked 4 pixels apart below the title, and the pointer sits
				// left of row menu_point, centred on it.
				for(i = 0;i<4;i++)
					g.drawImage(img_menu[i], (screen_width-img_menu[i].getWidth())/2, 4+img_title.getHeight()+i*(img_menu[i].getHeight()+4), 0);
			g.drawImage(img_menu_point, (screen_width-img_menu[menu_point].getWidth())/2-img_menu_point.getWidth()-4, 
					4+img_title.getHeight()+menu_point*(img_menu[menu_point].getHeight()+4)+(img_menu[menu_point].getHeight()-img_menu_point.getHeight())/2, 0); 
			}else{
				if(sound){
					g.drawImage(img_menu_open, (screen_width-img_menu_open.getWidth())/2, img_title.getHeight()+10, 0);
				}
				else {
					g.drawImage(img_menu_close, (screen_width-img_menu_close.getWidth())/2, img_title.getHeight()+10, 0);
				}
				if(shock){
					g.drawImage(img_menu_open, (screen_width-img_menu_open.getWidth())/2, img_title.getHeight()+30, 0);
				}else {
					g.drawImage(img_menu_close, (screen_width-img_menu_close.getWidth())/2, img_title.getHeight()+30, 0);
				}
				g.drawImage(img_menu_music, (screen_width-img_menu_open.getWidth())/2, img_title.getHeight()+10, 0);
				g.drawImage(img_menu_shock, (screen_width-img_menu_close.getWidth())/2, img_title.getHeight()+30, 0);
				g.drawImage(img_back_menu, (screen_width-img_menu_close.getWidth())/2, img_title.getHeight()+50, 0);
				g.drawImage(img_menu_point, (screen_width-img_menu_open.getWidth())/2 - img_menu_point.getWidth() - 4, img_title.getHeight()+menu_point*20+(img_menu_open.getHeight()-img_menu_point.getHeight())/2 - 10, 0);
			}
			// While help is true, the help panel covers the whole screen on top of the menu.
			if(help){//加入了help面板
				g.drawImage(img_help, 0, 0, 0);				
				g.drawImage(img_back, screen_width-img_back.getWidth() - 2, screen_height-img_back.getHeight() - 2, 0);
				}
			
		}else if(game_status == game_ready){
			drawlv(g); 		//画地图
			draw_light(g);  //画红绿灯
			// Levels 1 to 9 show the goal image 25 pixels below the sliding banner; level 10 shows
			// the end banner instead.
			if(lv<10){//一到九关的关卡开始画面
				// y = img_ready_move * ((screen_height - banner height) / 10), so with a 200-pixel
				// gap each step moves the banner 20 pixels.
				g.drawImage(img_level_go, (screen_width - img_level_go.getWidth()) / 2,img_ready_move *((screen_height-img_level_go.getHeight())/10), 0);
				g.drawImage(img_level_require[lv-1], 3,img_ready_move *((screen_height-img_level_go.getHeight())/10) + 25, 0);
				}else{//第十关卡
				g.drawImage(img_level_end, (screen_width - img_level_end.getWidth()) / 2,img_ready_move *((screen_height - img_level_end.getHeight())/10), 0);
			}
		} else if (game_status == game_play){
			drawlv(g);
			if(dead == false)
				g.drawImage(img_man, man_x, man_y, 0); 		
			else 
				g.drawImage(img_man_blood, man_x, man_y, 0);
			drawCar(g);
			// Shows life - 1 icons; the life in use is not drawn.
			for (i = 0; i < life - 1; i++) {
				g.drawImage(img_man_life,2 + i * img_man_life.getWidth(), 2, 0);
			}
			
			g.drawImage(img_getmoney, 2, screen_height - img_getmoney.getHeight()-2, 0);
			drawNum(g);
			draw_light(g);
		}else if (game_status == game_pause){
			// The pause menu is centred vertically with rows 20 pixels apart. Row 0 is continue,
			// and rows 1-3 reuse the main menu images.
			int menu_y = (screen_height-img_menu_frame.getHeight())/2;
			drawlv(g);
			g.drawImage(img_menu_frame, 0, menu_y, 0);
			if(!option){  //判断是否在选项中
				g.drawImage(img_menu_continu, (screen_width-img_menu_continu.getWidth())/2, menu_y + 5, 0);
				for(i = 1;i<4;i++)
					g.drawImage(img_menu[i], (screen_width-img_menu_continu.getWidth())/2, menu_y + 5+i*20, 0);
			g.drawImage(img_menu_point, (screen_width-img_menu_continu.getWidth())/2-img_menu_point.getWidth()-4, 
					menu_y + 5+menu_point*20+(img_menu_continu.getHeight()-img_menu_point.getHeight())/2, 0);
			}else{
				if(sound){// 点击选项  出现音效  震动两项
					g.drawImage(img_menu_open, (screen_width-img_menu_open.getWidth())/2, menu_y+10, 0);
				}
				else {
					g.drawImage(img_menu_close, (screen_width-img_menu_close.getWidth())/2, menu_y+10, 0);
				}
				if(shock){
					g.drawImage(img_menu_open, (screen_width-img_menu_open.getWidth())/2, menu_y+30, 0);
				}else {
					g.drawImage(img_menu_close, (screen_width-img_menu_close.getWidth())/2, menu_y+30, 0);
				}
				g.drawImage(img_menu_music, (screen_width-img_menu_open.getWidth())/2, menu_y+10, 0);
				g.drawImage(img_menu_shock, (screen_width-img_menu_close.getWidth())/2, menu_y+30, 0);
				g.drawImage(img_back_menu, (screen_width-img_menu_close.getWidth())/2, menu_y+50, 0);
				g.drawImage(img_menu_point, (screen_width-img_menu_open.getWidth())/2 - img_menu_point.getWidth() - 4, menu_y+menu_point*20+(img_menu_open.getHeight()-img_menu_point.getHeight())/2 - 10, 0);
			}
			if(help){//加入了help面板
				g.drawImage(img_help, 0, 0, 0);				
				g.drawImage(img_back, screen_width-img_back.getWidth()-2, screen_height-img_back.getHeight()-2, 0);			
			}
		}else if (game_status == game_complete){      
			drawlv(g);
			drawCar(g);
			draw_light(g);
			drawNum(g);
			// Digits are placed from x 150, one digit width apart; drawNum just above has
			// refreshed the digit fields through count_score.
			g.drawImage(img_levelup, 0, (screen_height - img_levelup.getHeight())/2, 0);//在显示过关画面里显示分数
			if(score_ten_thousand != 0){
				g.drawImage(img_num[score_ten_thousand], 150, (screen_height - img_levelup.getHeight())/2 + 42, 0);
			}
			g.drawImage(img_num[score_thousand], 150 + img_num[0].getWidth(), (screen_height - img_levelup.getHeight())/2 + 42, 0);
			g.drawImage(img_num[score_hundred], 150 + 2 * img_num[0].getWidth(), (screen_height - img_levelup.getHeight())/2 + 42, 0);
			g.drawImage(img_num[score_decade], 150 + 3 * img_num[0].getWidth(), (screen_height - img_levelup.getHeight())/2 + 42, 0);
			g.drawImage(img_num[score_entries], 150 + 4 * img_num[0].getWidth(), (screen_height - img_levelup.getHeight())/2 + 42, 0);
		}else if (game_status == game_over){
			drawlv(g);
			drawCar(g);
			draw_light(g);
			// Game over shows last_score. Leading zero digits are skipped but the units digit is
			// always drawn, and each digit keeps its fixed column.
			count_score();
			g.drawImage(img_gameover, (screen_width - img_gameover.getWidth())/2, (screen_height - img_gameover.getHeight())/2, 0); //游戏结束画面
			if(score_ten_thousand == 0){
				if(score_thousand == 0){
					if(score_hundred == 0){
						if(score_decade == 0){
							g.drawImage(img_num[score_entries], 150 + 4 * img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
						}else {
							g.drawImage(img_num[score_decade], 150 + 3 * img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
							g.drawImage(img_num[score_entries], 150 + 4 * img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
						}
					}else {
						g.drawImage(img_num[score_hundred], 150 + 2 * img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
						g.drawImage(img_num[score_decade], 150 + 3 * img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
						g.drawImage(img_num[score_entries], 150 + 4 * img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
					}
				}else {
					g.drawImage(img_num[score_thousand], 150 + img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
					g.drawImage(img_num[score_hundred], 150 + 2 * img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
					g.drawImage(img_num[score_decade], 150 + 3 * img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
					g.drawImage(img_num[score_entries], 150 + 4 * img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
				}
				}else {
				g.drawImage(img_num[score_ten_thousand], 150, (screen_height - img_gameover.getHeight())/2 + 73, 0);
				g.drawImage(img_num[score_thousand], 150 + img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
				g.drawImage(img_num[score_hundred], 150 + 2 * img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
				g.drawImage(img_num[score_decade], 150 + 3 * img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
				g.drawImage(img_num[score_entries], 150 + 4 * img_num[0].getWidth(), (screen_height - img_gameover.getHeight())/2 + 73, 0);
			}
			// In this state leftSoft restarts the game and rightSoft quits.
			g.drawImage(img_continue,0, screen_height - img_continue.getHeight(), 0);
			g.drawImage(img_exit, screen_width - img_exit.getWidth(), screen_height - img_exit.getHeight(), 0);
		}
	}
	/**
	 * Draws the signal housings and lit images for the level layout, with light_num picking the
	 * lit image. Levels 1 to 4 have one signal whose lit image shifts 11 pixels per phase. From
	 * level 5 there are four: in phase 0 the top and bottom pair shows image 0 and the left and
	 * right pair shows image 2, phase 2 swaps them, and phase 1 shows image 1 on all four.
	 */
	public void draw_light(Graphics g){
		int map_spacing_y;
		int temp_light_up_y,temp_light_down_y;
		int temp_light_left_x,temp_light_right_x;
		if((lv == 1 || lv == 3)){//1,3
			g.drawImage(img_light, (screen_width-img_light.getWidth())/2, (screen_height-img_light.getHeight())/2, 0);
			g.drawImage(img_light_color[light_num], 104+light_num*11, (screen_height-img_light_color[light_num].getHeight())/2, 0);
		}else if((lv == 2 || lv == 4)){
			g.drawRegion(img_light, 0,0 , img_light.getWidth(), img_light.getHeight(), Sprite.TRANS_ROT90,(screen_width - img_light.getHeight())/2 , (screen_height-img_light.getWidth())/2 , 0);
			g.drawImage(img_light_color[light_num],(screen_width-img_light_color[light_num].getWidth())/2,166 - light_num*11, 0);
		}else if( lv > 4){
			// Gap between the top and bottom map tiles; the second housing of each pair is offset
			// by it.
			map_spacing_y = screen_height - 2 * img_map[2][0].getHeight();
			for(int i = 0;i<2;i++){
				g.drawImage(img_light, (screen_width-img_light.getWidth())/2,img_map[2][0].getHeight()- img_light.getHeight()+ i*(map_spacing_y + img_light.getHeight()), 0);
				g.drawRegion(img_light,0,0,img_light.getWidth(),img_light.getHeight(), Sprite.TRANS_MIRROR_ROT90,img_map[2][0].getWidth()- img_light.getHeight() + i*(map_spacing_y + img_light.getHeight()),(screen_height-img_light.getWidth())/2, 0);
			}
			// Positions that centre the lit images inside each housing; temp_light_right_x mirrors
			// the left one across the screen.
			temp_light_up_y = (img_light.getHeight()-img_light_color[0].getHeight())/2+img_map[2][0].getHeight()- img_light.getHeight();
			temp_light_down_y = img_map[2][0].getHeight()+map_spacing_y + (img_light.getHeight()-img_light_color[0].getHeight())/2;
			temp_light_left_x = img_map[2][0].getWidth()- img_light.getHeight() + ( img_light.getHeight()-img_light_color[0].getHeight())/2;
			temp_light_right_x = screen_width - temp_light_left_x -img_light_color[0].getWidth();
			switch(light_num){
				case 0:
					g.drawImage(img_light_color[0], 104, temp_light_up_y, 0);
					g.drawImage(img_light_color[0], 126, temp_light_down_y, 0);
					g.drawImage(img_light_color[2], temp_light_left_x,144, 0);
					g.drawImage(img_light_color[2], temp_light_right_x,166, 0);
				break;
				case 1:
					g.drawImage(img_light_color[1], 115, temp_light_up_y, 0);
					g.drawImage(img_light_color[1], 115, temp_light_down_y, 0);
					g.drawImage(img_light_color[1], temp_light_left_x, 155, 0);
					g.drawImage(img_light_color[1], temp_light_right_x, 155, 0);
					break;
				case 2:
					g.drawImage(img_light_color[2], 126, temp_light_up_y, 0);
					g.drawImage(img_light_color[2], 104, temp_light_down_y, 0);
					g.drawImage(img_light_color[0], temp_light_left_x, 166, 0);
					g.drawImage(img_light_color[0], temp_light_right_x, 144, 0);
					break;
			}
		}
	}
	/**
	 * Draws the road layout: a vertical road with a central crossing on levels 1 and 3, a
	 * horizontal road with a rotated crossing on levels 2 and 4, and from level 5 a four-way
	 * junction with map tiles in the corners and a crossing on each side. The Sprite objects are
	 * used only to read the image size for drawRegion.
	 */
	public void drawlv(Graphics g){
		int zebra_line_x, zebra_line_y;
		if((lv == 1 || lv == 3)) {//1,3
			for (int i = 0; i < 2; i++) {
				g.drawImage(img_map[0][i], 0, i * img_map[0][0].getHeight(),0);
				Sprite sprite = new Sprite(img_map[0][i]);
				g.drawRegion(img_map[0][i], 0, 0, sprite.getWidth(), sprite.getHeight(), Sprite.TRANS_MIRROR,screen_width - img_map[0][0].getWidth(),i * img_map[0][i].getHeight(), 0);
				g.drawImage(img_road[0], img_map[0][i].getWidth(),i * img_road[0].getHeight(), 0);
				sprite = new Sprite(img_road[0]);
				g.drawRegion(img_road[0], 0, 0, sprite.getWidth(), sprite.getHeight(), Sprite.TRANS_MIRROR,img_map[0][i].getWidth() + img_road[0].getWidth(),i * img_road[0].getHeight(), 0);
				g.drawImage(img_zebra_line, (screen_width-img_zebra_line.getWidth())/2, (screen_height-img_zebra_line.getHeight())/2, 0);
			}
		}else if((lv == 2 || lv == 4)) {//2,4
			for (int i = 0; i < 2; i++) {
				g.drawImage(img_map[1][i], 0,i * (screen_height - img_map[1][i].getHeight()), 0);
				Sprite sprite = new Sprite(img_map[1][i]);
				g.drawRegion(img_map[1][i], 0, 0, sprite.getWidth(), sprite.getHeight(),Sprite.TRANS_MIRROR, 
						img_map[1][0].getWidth(),
						i * (screen_height - img_map[1][0].getHeight()), 0);
				g.drawImage(img_road[1], i * img_road[1].getWidth(),img_map[1][0].getHeight(), 0);
				sprite = new Sprite(img_road[1]);
				g.drawRegion(img_road[1], 0, 0, sprite.getWidth(), sprite.getHeight(), Sprite.TRANS_MIRROR_ROT180,i * img_road[1].getWidth(),
						img_map[1][0].getHeight() +
								img_road[1].getHeight(), 0);
				sprite = new Sprite(img_zebra_line);
				g.drawRegion(img_zebra_line, 0, 0, sprite.getWidth(), sprite.getHeight(), Sprite.TRANS_ROT90,(screen_width-img_zebra_line.getHeight())/2, 
						(screen_height-img_zebra_line.getWidth())/2, 0);
			}
		}else if(lv > 4){//5,6,7,8,9,10
			// A single road quarter image is drawn four times, mirrored or rotated, into the four
			// quarters of the screen.
			g.drawImage(img_road[2], 0, 0, 0);
			Sprite sprite = new Sprite(img_road[2]);
			g.drawRegion(img_road[2], 0, 0, sprite.getWidth(), sprite.getHeight(), Sprite.TRANS_MIRROR_ROT180,0, screen_height/2, 0);
			g.drawRegion(img_road[2], 0, 0, sprite.getWidth(), sprite.getHeight(), Sprite.TRANS_MIRROR,screen_width/2, 0, 0);
			g.drawRegion(img_road[2], 0, 0, sprite.getWidth(), sprite.getHeight(), Sprite.TRANS_ROT180,screen_width/2, screen_height/2, 0);
			for(int i = 0;i<2;i++){
				g.drawImage(img_map[2][i], 0, i * (screen_height - img_map[2][i].getHeight()), 0);
				sprite = new Sprite(img_map[2][i]);
				g.drawRegion(img_map[2][i], 0, 0, sprite.getWidth(), sprite.getHeight(), Sprite.TRANS_MIRROR, screen_width - img_map[2][i].getWidth(),i * (screen_height - img_map[2][0].getHeight()), 0);
			}
			zebra_line_y =img_map[2][0].getHeight() + 2 - img_zebra_line.getHeight();
			zebra_line_x = img_map[2][0].getWidth() + 2 - img_zebra_line.getHeight();
			g.drawImage(img_zebra_line, (screen_width-img_zebra_line.getWidth())/2, zebra_line_y, 0);
			g.drawImage(img_zebra_line, (screen_width-img_zebra_line.getWidth())/2, screen_height - zebra_line_y - img_zebra_line.getHeight(), 0);
			sprite = new Sprite(img_zebra_line);
			g.drawRegion(img_zebra_line, 0, 0, sprite.getWidth(), sprite.getHeight(), Sprite.TRANS_ROT90,zebra_line_x, (screen_height-img_zebra_line.getWidth())/2, 0);
			g.drawRegion(img_zebra_line, 0, 0, sprite.getWidth(), sprite.getHeight(), Sprite.TRANS_ROT90,screen_width - zebra_line_x - img_zebra_line.getHeight(), (screen_height-img_zebra_line.getWidth())/2, 0);
		}
	}
	/**
	 * Draws the level score right-aligned along the bottom. The units digit ends 2 pixels from the
	 * right edge, higher digits go leftward with 2-pixel gaps from the highest non-zero place
	 * down, and the coin icon goes left of the leading digit. Example: a score of 350 draws 3, 5
	 * and 0 from left to right, with the coin before the 3.
	 */
	public void drawNum(Graphics g){
		int spacing = 2;//初始化分数坐标置为最后那位的x坐标，可以使不论有无都只需要改第一位的位置值，即可改变整个score的很易显示
		int mark_num = img_num[score_entries].getWidth();
		int money_width = img_money.getWidth();
		
		score_entries_x = screen_width - mark_num - spacing;
		// count_score refreshes the digit fields before they are used for widths and images.
		count_score();//显示总分数					
		if(score_ten_thousand == 0){
			if(score_thousand == 0){
				if(score_hundred == 0){
					if(score_decade == 0){
						money_x = score_entries_x - money_width - spacing;
					}else {
						score_decade_x = score_entries_x- img_num[score_decade].getWidth() - spacing;
						money_x = score_decade_x - money_width - spacing;
						g.drawImage(img_num[score_decade], score_decade_x, score_y, 0);
					}
				}else {
					money_x = screen_width - money_width - img_num[score_hundred].getWidth() - spacing;
					score_decade_x = score_entries_x - img_num[score_decade].getWidth() - spacing;
					g.drawImage(img_num[score_decade], score_decade_x, score_y, 0);
					score_hundred_x = score_decade_x - img_num[score_hundred].getWidth() - spacing;
					g.drawImage(img_num[score_hundred], score_hundred_x, score_y, 0);
					money_x = score_hundred_x - money_width - spacing;
				}
			}else {
				money_x = screen_width - money_width - img_num[score_thousand].getWidth() - spacing;
				score_decade_x = score_entries_x - img_num[score_decade].getWidth() - spacing;
				g.drawImage(img_num[score_decade], score_decade_x, score_y, 0);
				score_hundred_x = score_decade_x - img_num[score_hundred].getWidth() - spacing;
				g.drawImage(img_num[score_hundred], score_hundred_x, score_y, 0);
				score_thousand_x = score_hundred_x - img_num[score_thousand].getWidth() - spacing;
				g.drawImage(img_num[score_thousand], score_thousand_x, score_y, 0);
				money_x = score_thousand_x - money_width - spacing;
			}
		}else {
			score_ten_thousand_x = score_thousand_x - img_num[0].getWidth() - spacing;
			money_x = score_ten_thousand_x - money_width - spacing;
			score_decade_x = score_entries_x - img_num[score_decade].getWidth() - spacing;
			g.drawImage(img_num[score_decade], score_decade_x, score_y, 0);
			score_hundred_x = score_decade_x - img_num[score_hundred].getWidth() - spacing;
			g.drawImage(img_num[score_hundred], score_hundred_x, score_y, 0);
			score_thousand_x = score_hundred_x - img_num[score_thousand].getWidth() - spacing;
			g.drawImage(img_num[score_thousand], score_thousand_x, score_y, 0);
			score_ten_thousand_x = score_thousand_x - img_num[score_ten_thousand].getWidth() - spacing;
			g.drawImage(img_num[score_ten_thousand], score_ten_thousand_x, score_y, 0);
			money_x = score_ten_thousand_x - money_width - spacing;
		}
		g.drawImage(img_num[score_entries], score_entries_x, score_y, 0);//显示个位
		g.drawImage(img_money, money_x, money_y, 0);//显示金币
	}
	public void count_score(){
		if(game_status == game_over)
			score = last_score;
		else score = lv_score;
		// Splits score into decimal digits, so 12345 gives 1, 2, 3, 4, 5. score_ten_thousand
		// indexes img_num, so score must stay below 100000. In game over the running total
		// last_score is shown instead of the level score.
		score_ten_thousand		= score/10000;
		score_thousand		= score%10000/1000;
		score_hundred		= score%10000%1000/100;
		score_decade		= score%10000%1000%100/10;
		score_entries			= score%10000%1000%100%10;
	}

	/**
	 * Game loop: one pass per tick, in which the branch for the current state does its work and
	 * sleeps, and every pass ends with repaint. Any exception ends the loop and the thread without
	 * a message.
	 */
	public void run() {
		try {
			while (game) {
				// Logo state: load the images once, reset the game data with init (which needs
				// those images), then switch to the menu.
				if (game_status == game_logo) {
					run_time++;
					if(begin_load_img){
						load_img();	
						begin_load_img = false;
					}			
					init();
					game_status = game_menu;
					Thread.sleep(500);					
				} else if (game_status == game_menu) {
					// Menu traffic: createCar is tried every third tick and filtered again by its
					// own 4-tick test.
					if(run_time % 3 == 0)
						createCar();//创建车的运动部分
					run_time++;
					if(run_time > 10000)
						run_time = 0;
					moveCar(); //让车运动
					removeCar(); //是否移除车
					Thread.sleep(50);
				} else if (game_status == game_ready) {
					run_time++;
					// Banner slide: it moves through steps -1 to 5 on ticks 1 to 7, eases back to
					// 3 on ticks 8 and 9, stays there on tick 10, and jumps to 5 from tick 11 to
					// 29. From tick 30 it drops one step per tick, reaching -2 at tick 36; tick 37
					// sets the level timing and starts play.
					if (run_time <= 7)
						img_ready_move = run_time - 2;
					else if (run_time > 7 && run_time < 10)
						img_ready_move--;
					else if (run_time > 10 && run_time < 30)
						img_ready_move = 5;
					else if(run_time >= 30){
						if (img_ready_move > -2)
							img_ready_move--;
						else {
							img_ready_move = -2;
							time_setting();
							game_status = game_play;
							run_time = 0;
						}
					}
					// The player is placed again on every tick of the ready state, so each level
					// starts from man_init's position.
					man_init();
					Thread.sleep(100);
				} else if (game_status == game_play) {
					run_time++;
					if(run_time % 3 == 0){
						createCar();//创建车的运动部分
							
					}
					// Light cycle in ticks of about 50 ms: phase 0 lasts redtogreen_time * 20
					// ticks, then phase 1 20 ticks, phase 2 greentored_time * 20 ticks, phase 1
					// again with tored true, and back to 0. Level 1 gives 600, 20, 200 and 20.
					// Each change resets run_time.
					if(run_time % (redtogreen_time * 1000 / 50) == 0 && light_num == 0){
						light_num = 1;
						run_time = 0;
					}else if(tored == false && run_time % 20 == 0 && light_num == 1){
						light_num = 2;
						run_time = 0;
						tored = false;
					}else if(run_time % (greentored_time * 1000 / 50) == 0 && light_num == 2){
						light_num = 1;
						run_time = 0;
						tored = true;
					}else if(tored == true && run_time % 20 == 0 && light_num == 1){
						light_num = 0;
						run_time = 0;
						tored = false;
					}
					moveCar(); //让车运动
					removeCar(); //是否移除车
					move_man(); //让人动
					// A death resolves after 30 ticks: a life is taken, or with one life left the
					// game ends, the end tune plays if sound is on and the partial level score
					// joins last_score. In both cases the player is revived at the start position
					// and vibration is armed again.
					if(dead){
						dead_time ++;
						if(dead_time % 30 == 0){
							if(life>1)
								life--;
							else{
								destroySound();
								game_status = game_over;
								// The end tune is loaded only when sound is on, and it plays once.
								if (sound == true) {
										try {
											startIn = this.getClass().getResourceAsStream(SND_END);
											startSound = Manager.createPlayer(startIn, MID);
											startSound.stop();
											startSound.setLoopCount(1);
											startSound.start();
										} catch (Exception ex) {
										}
									}
								last_score = last_score + lv_score;
							}
							dead = false;
							temp_shock = true;
							dead_time = 0;
							man_init(); 		//重新初始化人的坐标位置
						}
					}
					Thread.sleep(50);
				}else if(game_status == game_pause){
					
					Thread.sleep(50);
				}else if(game_status == game_complete){
					// After 30 ticks on the level-complete screen, clear the queues and the level
					// tallies, advance lv (staying at 10) and go to the ready state.
					run_time++;
					if(run_time%30 == 0){
						car_info_int();
						lv_score = 0;
						big_car_num  = 0;
						mid_car_num = 0;
						micro_car_num = 0;
						if(lv<10)
							lv++;
						else lv = 10;
						man_init();
						game_status = game_ready;
						run_time = 0;
					}
					Thread.sleep(50);
				}else if(game_status == game_over){
					Thread.sleep(50);
				}
				repaint();
			}
		} catch (Exception err) {
		}
	}

	/**
	 * Seconds for light phases 0 and 2 per level, shorter as levels rise: levels 4 to 6 use 15 and
	 * 15, level 7 and up 10 and 10.
	 */
	public void time_setting() {
		if(lv == 1){
			redtogreen_time = 30;
			greentored_time = 10;
		}else if(lv == 2 || lv == 3){
			redtogreen_time = 20;
			greentored_time = 15;
		}else if(lv > 3 && lv < 7){
			redtogreen_time = 15;
			greentored_time = 15;
		}else if(lv >= 7){
			redtogreen_time = 10;
			greentored_time = 10;
		}
	}

	/**
	 * Puts the player at the level's start point beside a map tile and sets the walking bounds for
	 * levels 1 to 4. From level 5 only the position is set, since move_man uses fixed geometry
	 * there.
	 */
	public void man_init() {
		if((lv == 1 || lv == 3) ){//1,3
			man_x = img_map[0][0].getWidth() - img_man.getWidth();
			man_y = screen_height / 2 + 15;
			man_move_min_x		= img_map[0][0].getWidth() - img_man.getWidth() - 2;
			man_move_max_x		= screen_width - img_map[0][0].getWidth() + 2;
			man_move_min_y		= 2;
			man_move_max_y		= screen_height - img_man.getHeight() - 2;
		}else if((lv == 2 || lv == 4)){
			man_x = screen_width / 2 + 15;
			man_y = img_map[1][0].getHeight() - img_man.getHeight();
			man_move_min_x		= 2; 
			man_move_max_x		= screen_width - img_man.getWidth() - 2;
			man_move_min_y		= img_map[1][0].getHeight() - img_man.getHeight() - 2;
			man_move_max_y		= screen_height - img_map[1][0].getHeight() + 2;
		}else if(lv > 4){
			man_x = img_map[2][0].getWidth() - img_man.getWidth();
			man_y =  img_map[2][0].getHeight()/2;
		}
	}

	// ================== 按键事件//
	public void keyPressed(int keyCode) {
		// Maps the negative device codes handled here and the keypad digits to the handlers: -6
		// left soft key, -7 right soft key, -5 or 5 select, and -1 to -4 or 2, 8, 4 and 6 for up,
		// down, left and right.
		if (keyCode == -6) {   //---------- 左软键
			leftSoft();
		} else if (keyCode == -7) {
			rightSoft();
		} else if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
			selectSoft();
		} else if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
			handleUp();
		} else if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
			handleDown();
		} else if (keyCode == -3 || keyCode == Canvas.KEY_NUM4) {
			handleLeft();
		} else if (keyCode == -4 || keyCode == Canvas.KEY_NUM6) {
			handleRight();
		}
	}

	/**
	 * A held key sends the press again, so the menu pointer repeats and movement flags stay set.
	 */
	public void keyRepeated(int keyPress) {
		keyPressed(keyPress);
	}

	/**
	 * Any release stops walking. Releasing the left soft key or select during play or on the
	 * complete screen ends collecting.
	 */
	public void keyReleased(int keyCode) {
			up = false;
			down = false;
			right = false;
			left = false;
		if(game_status == game_play || game_status == game_complete){
			if(keyCode == -6 || keyCode == -5 || keyCode == Canvas.KEY_NUM5)
				send = false;
		}
	}

	/**
	 * Left soft key: no action in the menu, starts collecting in play, and at game over restarts
	 * from level 1 with the level tune, looped if sound is on.
	 */
	public void leftSoft() { //游戏的左软键设置
		if(game_status == game_menu){
			switch (menu_point) {
			case 0:

				break;
			case 1:

				break;
			case 2:

				break;
			case 3:

				break;
			}
		}else if(game_status == game_play){
			send = true;
		}else if(game_status == game_over){
			// init runs before the state change and also resets lv to 1, the lives and the scores.
			init();
			destroySound();
			game_status = game_ready;
			try {
				// The level tune is always loaded, so the options toggle has a player to start,
				// but it plays only if sound is on.
				startIn = this.getClass().getResourceAsStream(SND_PLAY);
				startSound = Manager.createPlayer(startIn, MID);
				if(sound == true){
					startSound.stop();
					startSound.setLoopCount(-1);
					startSound.start();
				}
			}catch (Exception ex) {
			}
			man_init();
		}
	}

	/**
	 * Right soft key: closes help and frees its images, pauses play, or quits at game over.
	 * selectSoft reloads the help images the next time help opens.
	 */
	public void rightSoft() {
		if(help){
			img_help = null;      //帮助完之后又释放了
			img_back = null;
			help = false;
		}
		if(game_status == game_play)
			game_status = game_pause;
		if(game_status == game_over)
			GameMidlet.quitApp();
	}

	/**
	 * Select runs the highlighted row of the main or pause menu, or toggles the highlighted
	 * option; in play it starts collecting, like the left soft key.
	 */
	public void selectSoft() {
		if(game_status == game_menu || game_status == game_pause){
			if (!option) { // 点击面板时出现实用介绍，音效和震动
				switch (menu_point) { // 实现面板各项不同功能
					case 0:
						// From the main menu, row 0 starts play: stop the menu tune, enter the
						// ready state, clear the menu cars (removeCar empties everything in ready)
						// and load the level tune. From pause, row 0 resumes.
						if(game_status == game_menu ){
							destroySound();
							game_status = game_ready;
							run_time = 0;
							removeCar();
							try{
								startIn = this.getClass().getResourceAsStream(SND_PLAY);
								startSound = Manager.createPlayer(startIn, MID);
								if(sound == true){
									startSound.stop();
									startSound.setLoopCount(-1);
									startSound.start();
								}
							}catch (Exception ex) {
							}
						}else {
							game_status = game_play;
						}
						break;
					case 1:
						option = true;
						menu_point	= 1;
						break;
					case 2:
						help = true;
						try {
							// Help images load on first open and are released again by rightSoft.
							if (img_help == null) {
								img_help = Image.createImage("/img/gamehelp.png");
							}
							if(img_back == null){
								img_back = Image.createImage("/img/menu_helpback.png");
							}
						}catch (Exception err) {
						}
						break;
					case 3:
						GameMidlet.quitApp();
						break;
					}
			}else{
				switch(menu_point){
					case 1:      			 // 控制音效的开启与关闭
						// The sound toggle acts on the current player before the flag flips: it
						// starts the player looped when turning sound on and stops it when turning
						// sound off.
						if(sound == false){
							try {
								startSound.stop();
								startSound.setLoopCount(-1);
								startSound.start();
							} catch (Exception ex) {
							}
						}else{
							try {
								startSound.stop();
							} catch (Exception ex) {
							}
						}
						sound = !sound; // 及时写此行代码以改变布尔值 
						break;
					case 2:
						shock = !shock; // 控制震动的开与关 
						break;
					case 3:
						option = !option;
						menu_point 	= 1;
						break;
					}
				} 
			}
		else if(game_status == game_play){
			send = true;
		}
	}

	// =============== 方向键
	public void handleLeft() {
		// While dead the flag stays false, so the player cannot walk. The other three flags are
		// cleared so that only one direction is active.
		if(dead == true)
			left = false;
		else left = true;
		right = false;
		up = false;
		down = false;
	}
	public void handleRight() {
		if(dead == true)
			right	= false;
		else right = true;
		left = false;
		up = false;
		down = false;
	}
	/**
	 * Up and down move the pointer in the menus and set walking flags in play; in other states
	 * they do nothing.
	 */
	public void handleUp() {
		if(game_status == game_menu){
			move_point(true);
		}else if(game_status == game_play){
			if(dead == false)
				up = true;
			else up = false;
			down = false;
			right = false;
			left = false;
		}else if(game_status == game_pause){
			move_point(true);
		}
	}
	public void handleDown() {
		if(game_status == game_menu){
			move_point(false);
		}else if(game_status == game_play){
			if(dead == true)
				down = false;
			else down = true;
			up = false;
			left = false;
			right = false;
		}else if(game_status == game_pause){
			move_point(false);
		}
	}
	/**
	 * The parameter shadows the field up, so this method only moves the pointer. The main menu
	 * wraps within 0 to 3 and options within 1 to 3; down from 3 goes to 0 in the main menu but to
	 * 1 in options.
	 */
	public void move_point(boolean up){		//控制菜单选项上下走动的
		if(!up){
			if(!option){ 
				if(menu_point < 3 && menu_point >= 0)
					menu_point++;
				else {
					menu_point = 0;
				}
			}else {
				if(menu_point < 3)
					menu_point++;
				else {
					menu_point = 1;
				}
			}
		}else {
			if(!option){
				if(menu_point > 0 && menu_point <=3)
					menu_point--;
				else{
					menu_point = 3;
				}
			}else if(menu_point > 1){
				menu_point--;
			}else {
				menu_point = 3;
			}
		}
	}
}
