/*
 * Holds the fixed strings shown by the menus, popups and story pages. Lines drawn in cfont or
 * cfont2 (20 pixels a character) are kept under 38 characters so they fit the popup and the
 * screen; help lines drawn in smallfont (10 pixels) stay clear of the command buttons.
 */
public class Text {
	// answers
	public static final String txtYES = "Yes";
	public static final String txtNO = "No";
	public static final String txtON = "On";
	public static final String txtOFF = "Off";

	// title menu
	public static final String txtTITLEHELP = "Arrows to choose, ENTER to select";

	// options
	public static final String txtEFFECTSVOL = "Sound";
	public static final String txtDISPLAY = "Display";
	public static final String txtFULLSCREEN = "Full Screen";
	public static final String txtWINDOWED = "Window";
	public static final String txtBLOOD = "Blood";
	public static final String txtOPTIONSHELP = "Up/Down to choose, Left/Right to change";
	public static final String txtDISPLAYHELP = "Switch between full screen and window";

	// saved games
	public static final String txtBLANK_NAME = "Please enter a name";
	public static final String txtNoSaveDemo = "Demo version: games are not saved";

	// pause menu
	public static final String txtRESUME = "Resume";
	public static final String txtSTATUS = "Status";
	public static final String txtQUITTOMISSION = "Quit to Mission";
	public static final String txtQUITTOTITLE = "Quit to Title";
	public static final String txtQUIT = "Quit to the title?";
	public static final String txtENDGAME = "End Game";
	public static final String txtENDGAMEQUESTION = "End the game?";

	// play screen
	public static final String txtBOSS = "BOSS";

	// ending and score upload
	public static final String txtTheEnd = "THE END";
	public static final String txtUpload = "Upload your stats";
	public static final String txtToDVide = "to the online score board?";
	public static final String txtUploading = "Uploading...";
	public static final String txtUploadComplete = "Upload complete";
	public static final String txtAlreadyExist = "Those stats are already there";
	public static final String txtGoToDVide = "Visit the score board";
	public static final String txtViewResults = "to see the results";

	// story, one array of lines per page
	public static final String txtSTORYTITLE = "Top Secret";
	public static final String txtSTORY[][] = {
		{
			"General America:",
			"",
			"Soldiers, the world is in danger. Warlords, tyrants",
			"and mad scientists are taking over one country after",
			"another, and our troops cannot get close to them.",
		},
		{
			"General America:",
			"",
			"So we built a secret team of animal soldiers.",
			"Puppy Love handles the weapons, Kitty Kung Fu moves",
			"without being seen, and Special Agent Chicken can",
			"hack any computer.",
		},
		{
			"General America:",
			"",
			"First each of you must pass basic training. Then you",
			"will go after the terror leaders one by one. Bring",
			"back hostages: some of them know useful secrets.",
		},
		{
			"General America:",
			"",
			"The free world is counting on you. Good luck!",
		},
	};
}
