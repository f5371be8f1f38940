/**
 * Shows one page of a multi-page text popup on the game's popup object, picking the page text by
 * the value in popupIndex and then moving popupIndex either to the next page of the same sequence
 * or back to zero. Each call to processMultiPopups plays a sound, sets up and clears the popup,
 * writes that page's lines, adds a blank line and the game's continue prompt, and calls
 * waitForKeypress last. Pages come in sequences of one to four consecutive indices, and only the
 * last page of a sequence sets popupIndex to zero. Alongside the text, currTalker holds a speaker
 * number for the page. It becomes -1 when a call finds popupIndex already at zero.
 */
public class World {
    /**
     * Cursor into the page text: zero means no sequence is in progress, and 1 to 89 name a page
     * that has text below. Being public, it can be set from outside this class to the first index
     * of a sequence. processMultiPopups then moves it by one per call until it returns to zero.
     * Starting in the middle of a sequence, for example at 5, shows only the remaining pages 5 and
     * 6.
     */
    public int popupIndex;
    /**
     * Speaker number for the page being shown. It is 0 on most pages, 1 through 7 on the first and
     * last pages of each three-page sequence written in a first-person taunting voice, and -1
     * after a call finds popupIndex at zero. An index with no case leaves it as it was.
     */
    public short currTalker;
    /**
     * Source of everything processMultiPopups uses: the popup, the sound array, the tile size and
     * the shared text lines. Every statement in that method reads through this reference.
     */
    private Game game;

    /**
     * Renders the page named by popupIndex and advances the cursor, so one call shows exactly one
     * page. For example, with popupIndex at 3, four calls show pages 3, 4, 5 and 6 and leave
     * popupIndex at 4, 5, 6 and then 0. A fifth call takes the zero branch and only sets
     * currTalker to -1. Nothing here loops over pages; each page needs its own call.
     */
    public void processMultiPopups() {
        // The sound plays on every call and before the zero check, so even the call that finds
        // nothing left to show plays it. Index 28 needs the array to hold at least 29 entries.
        game.wavSound[28].Play();
        // no popup left to show
        switch (popupIndex) {
            // Returning here leaves the popup exactly as the last page left it: no settings are
            // reapplied, no text is cleared and waitForKeypress is not called. Setting currTalker
            // to -1 means no speaker number stays set once a sequence has ended.
            case 0:
                currTalker = -1;
                return;
        }
        // These four settings are reapplied before every page because the popup object is held by
        // the game and not owned here. The minimum width is taken from the game's tile size rather
        // than from a width of its own.
        game.dvpopup.setMinWidth(game.TILE_SIZE);
        game.dvpopup.center = true;
        game.dvpopup.drawBackground = true;
        game.dvpopup.drawBorder = true;

        // Every page below adds its lines one at a time with addLineText. Clearing first keeps
        // lines from the previous page out of this one. Without it, pages 3 to 6 would stack into
        // a single growing block.
        game.dvpopup.clearText();
        // Each case writes its lines, sets currTalker, and then either increments popupIndex when
        // another page follows or sets it to zero on a sequence's last page. An index with no
        // case, such as 90 or a negative value, adds no text and changes neither field. The popup
        // then holds only the blank line and the continue prompt, and the next call lands on the
        // same index again.
        switch (popupIndex) {
        	// Two-page sequence 1 to 2: incrementing here moves the cursor from 1 to 2, so the
        	// following call shows case 2.
        	case 1:
        		game.dvpopup.addLineText("First you must learn movement.");
                game.dvpopup.addLineText("Press direction keys to walk.");
                currTalker = 0;
                popupIndex++;
                break;
        	// Closes the sequence begun at 1. Setting zero instead of incrementing means the next
        	// call returns early rather than showing case 3.
        	case 2:
        		game.dvpopup.addLineText("Walk to the check point.");
				game.dvpopup.addLineText("Touch check points to");
				game.dvpopup.addLineText("advance to the next level.");
				currTalker = 0;
                popupIndex = 0;
                break;
        	// Four-page sequence 3 to 6: cases 3, 4 and 5 each increment, so the cursor goes 3, 4,
        	// 5, 6 over three calls.
        	case 3:
        		game.dvpopup.addLineText("Anyone with a hand icon");
                game.dvpopup.addLineText("above them can be taken");
                game.dvpopup.addLineText("hostage.");
                currTalker = 0;
                popupIndex++;
                break;
        	case 4:
        		game.dvpopup.addLineText("Hostages can later be");
                game.dvpopup.addLineText("tortured to earn team bonus");
                game.dvpopup.addLineText("points in the torture room.");
                currTalker = 0;
                popupIndex++;
                break;
        	case 5:
        		game.dvpopup.addLineText("Some enemy guards can also");
                game.dvpopup.addLineText("be taken hostage if they");
                game.dvpopup.addLineText("are close to death. You");
                game.dvpopup.addLineText("must capture them before");
                game.dvpopup.addLineText("they die.");
                currTalker = 0;
                popupIndex++;
                break;
        	// Last page of the sequence from 3, so the cursor drops from 6 to 0.
        	case 6:
        		game.dvpopup.addLineText("Touch hostages to capture");
                game.dvpopup.addLineText("them. Collect all hostages");
                game.dvpopup.addLineText("to open the door to the");
                game.dvpopup.addLineText("next training level.");
                currTalker = 0;
                popupIndex = 0;
                break;
        	// Three-page sequence 7 to 9: 7 and 8 increment, 9 resets.
        	case 7:
        		game.dvpopup.addLineText("All enemy guards have line");
                game.dvpopup.addLineText("of sight. You can hide");
                game.dvpopup.addLineText("behind solid objects to");
                game.dvpopup.addLineText("avoid being seen.");
                currTalker = 0;
                popupIndex++;
                break;
        	case 8:
        		game.dvpopup.addLineText("Reach the check point");
                game.dvpopup.addLineText("without being seen by the");
                game.dvpopup.addLineText("patrol guard to advance to");
                game.dvpopup.addLineText("the next level.");
                currTalker = 0;
                popupIndex++;
                break;
        	// Ends the sequence from 7. An index set to 8 directly would show only pages 8 and 9.
        	case 9:
        		game.dvpopup.addLineText("Guards can also hear foot");
                game.dvpopup.addLineText("steps. Getting too close");
                game.dvpopup.addLineText("may give away your position.");
                currTalker = 0;
                popupIndex = 0;
                break;
        	// Three-page sequence 10 to 12 with the same increment, increment, reset pattern.
        	case 10:
        		game.dvpopup.addLineText("If you are seen by a guard");
                game.dvpopup.addLineText("you need to learn to hide.");
                game.dvpopup.addLineText("If you stay out of a guard's");
                game.dvpopup.addLineText("line of sight long enough,");
                game.dvpopup.addLineText("he will give up.");
                currTalker = 0;
                popupIndex++;
                break;
        	case 11:
        		game.dvpopup.addLineText("If a guard triggers an");
                game.dvpopup.addLineText("alarm, they will not give up");
                game.dvpopup.addLineText("until the alarm stops.");
                game.dvpopup.addLineText("Also, a master guard will");
                game.dvpopup.addLineText("appear which can not be");
                game.dvpopup.addLineText("killed.");
                currTalker = 0;
                popupIndex++;
                break;
        	// Page 12 resets the cursor, so page 13 is never reached from this sequence and has to
        	// be set as a starting index on its own.
        	case 12:
        		game.dvpopup.addLineText("Let the guard see you,");
                game.dvpopup.addLineText("then hide until he");
                game.dvpopup.addLineText("gives up. This will open");
                game.dvpopup.addLineText("the door to the next");
                game.dvpopup.addLineText("check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
        	// Two-page sequence 13 to 14.
        	case 13:
        		game.dvpopup.addLineText("Sounds like gun fire and");
                game.dvpopup.addLineText("footsteps will cause a guard");
                game.dvpopup.addLineText("to go on alert. You must");
                game.dvpopup.addLineText("learn to sneak by guards to");
                game.dvpopup.addLineText("advance to the next level.");
                currTalker = 0;
                popupIndex++;
                break;
	    	case 14:
	    		game.dvpopup.addLineText("The closer you are, the easier");
	            game.dvpopup.addLineText("your footsteps are heard.");
	            game.dvpopup.addLineText("Stand still to be quiet.");
	            game.dvpopup.addLineText("You must sneak pass the guard");
	            game.dvpopup.addLineText("without being heard to reach");
	            game.dvpopup.addLineText("the next check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Two-page sequence 15 to 16: 15 increments, 16 resets.
	    	case 15:
	    		game.dvpopup.addLineText("To use your shotgun you must");
	            game.dvpopup.addLineText("collect ammo. The bullet icon");
	            game.dvpopup.addLineText("shows how much ammo you have.");
	            game.dvpopup.addLineText("Ammo is rare so use it wisely.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 16:
	    		game.dvpopup.addLineText("Kill the patrol guard to open");
	            game.dvpopup.addLineText("the door to the check point.");
	            game.dvpopup.addLineText("Your shotgun does more damage");
	            game.dvpopup.addLineText("at close range.");
	            game.dvpopup.addLineText("Press the action button to fire.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 17 to 19. Its last page takes one of its lines from the game
	    	// instead of a literal.
	    	case 17:
	    		game.dvpopup.addLineText("Power ups allow you to");
	            game.dvpopup.addLineText("enter destruction mode. In");
	            game.dvpopup.addLineText("this mode your shotgun is");
	            game.dvpopup.addLineText("able to launch unlimited");
	            game.dvpopup.addLineText("missles for a short time.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 18:
	    		game.dvpopup.addLineText("You also take less damage");
	            game.dvpopup.addLineText("while powered up. The");
	            game.dvpopup.addLineText("lightning icon shows how");
	            game.dvpopup.addLineText("many power ups you have.");
	            game.dvpopup.addLineText("Prove your destruction");
	            game.dvpopup.addLineText("skills to complete training.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	// Last page of the sequence from 17. It mixes literal lines with game.strUsePowerUp,
	    	// placed fifth among six lines.
	    	case 19:
	    		game.dvpopup.addLineText("Power up and destroy every");
	            game.dvpopup.addLineText("thing before your power");
	            game.dvpopup.addLineText("runs out. Earn extra points");
	            game.dvpopup.addLineText("when you destroy objects.");
	            // This line's text comes from game.strUsePowerUp and is added like any literal
	            // line. Cases 28 and 37 use the same field.
	            game.dvpopup.addLineText(game.strUsePowerUp);
	            game.dvpopup.addLineText("Press action to fire.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 20 to 22. At seven lines each, cases 20 and 21 are among the
	    	// tallest pages here.
	    	case 20:
	    		game.dvpopup.addLineText("Using stealth allows Kitty");
	            game.dvpopup.addLineText("Kung Fu to avoid being");
	            game.dvpopup.addLineText("seen at far distances.");
	            game.dvpopup.addLineText("If you get too close within");
	            game.dvpopup.addLineText("a guard's line of sight,");
	            game.dvpopup.addLineText("they can detect you and you");
	            game.dvpopup.addLineText("will pop out of stealth mode.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 21:
	    		game.dvpopup.addLineText("If you are detected while");
	            game.dvpopup.addLineText("in stealth mode, you can");
	            game.dvpopup.addLineText("not re-stealth until your");
	            game.dvpopup.addLineText("stealth timer runs out.");
	            game.dvpopup.addLineText("Footsteps can not be heard");
	            game.dvpopup.addLineText("while stealth, allowing");
	            game.dvpopup.addLineText("you to get very close.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 22:
	    		game.dvpopup.addLineText("Stealth pass all guards");
	            game.dvpopup.addLineText("without being detected and");
	            game.dvpopup.addLineText("reach the check point.");
	            game.dvpopup.addLineText("Press the action button to");
	            game.dvpopup.addLineText("enter and exit stealth mode.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 23 to 25; case 25 carries seven lines.
	    	case 23:
	    		game.dvpopup.addLineText("To use Kitty's stealth attack");
	            game.dvpopup.addLineText("you must sneak up behind a");
	            game.dvpopup.addLineText("guard while in stealth mode.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 24:
	    		game.dvpopup.addLineText("After attacking you must");
	            game.dvpopup.addLineText("wait for the stealth timer");
	            game.dvpopup.addLineText("to run down to re-stealth.");
	            game.dvpopup.addLineText("Guards will call for help");
	            game.dvpopup.addLineText("if other guards are close by.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 25:
	    		game.dvpopup.addLineText("Press the action button when");
	            game.dvpopup.addLineText("the cat paw icon appears to");
	            game.dvpopup.addLineText("assassinate the guard. This");
	            game.dvpopup.addLineText("attack only works if the guard");
	            game.dvpopup.addLineText("has no alert icons above his");
	            game.dvpopup.addLineText("head. Kill all guards to advance");
	            game.dvpopup.addLineText("to the next level.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 26 to 28. Its middle page, 27, has the same six lines as page 18
	    	// and page 36, but the pages sit in different sequences, so each cursor stays within
	    	// its own.
	    	case 26:
	    		game.dvpopup.addLineText("Power ups allow you to");
	            game.dvpopup.addLineText("enter destruction mode. In");
	            game.dvpopup.addLineText("this mode Kitty goes into");
	            game.dvpopup.addLineText("a feline frenzy and destroys");
	            game.dvpopup.addLineText("everything close to her.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 27:
	    		game.dvpopup.addLineText("You also take less damage");
	            game.dvpopup.addLineText("while powered up. The");
	            game.dvpopup.addLineText("lightning icon shows how");
	            game.dvpopup.addLineText("many power ups you have.");
	            game.dvpopup.addLineText("Prove your destruction");
	            game.dvpopup.addLineText("skills to complete training.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 28:
	    		game.dvpopup.addLineText("Power up and destroy every");
	            game.dvpopup.addLineText("thing before your power");
	            game.dvpopup.addLineText("runs out. Earn extra points");
	            game.dvpopup.addLineText("when you destroy objects.");
	            // Same game-supplied line as in case 19. It is followed here by two literal lines
	            // about movement instead of one about firing.
	            game.dvpopup.addLineText(game.strUsePowerUp);
	            game.dvpopup.addLineText("Use direction keys to");
	            game.dvpopup.addLineText("move while powered up.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 29 to 31.
	    	case 29:
	    		game.dvpopup.addLineText("Chicken uses his technical");
	            game.dvpopup.addLineText("skills to hack any computer.");
	            game.dvpopup.addLineText("Some doors can only be opened");
	            game.dvpopup.addLineText("by computer.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 30:
	    		game.dvpopup.addLineText("To hack a computer stand near");
	            game.dvpopup.addLineText("it and press the action button.");
	            game.dvpopup.addLineText("Chicken will link his Tech-");
	            game.dvpopup.addLineText("Taser with the computer.");
	            game.dvpopup.addLineText("Correctly press direction keys");
	            game.dvpopup.addLineText("before the link disconnects.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 31:
	    		game.dvpopup.addLineText("Hack the computer to open the");
	            game.dvpopup.addLineText("steel door and advance to the");
	            game.dvpopup.addLineText("next level.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 32 to 34.
	    	case 32:
	    		game.dvpopup.addLineText("Chicken can shock guards");
	            game.dvpopup.addLineText("using his Tech-Taser. The");
	            game.dvpopup.addLineText("Tech-Taser releases a small");
	            game.dvpopup.addLineText("electric charge which can");
	            game.dvpopup.addLineText("stun guards for a short time.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 33:
	    		game.dvpopup.addLineText("The Tech-Taser does little");
	            game.dvpopup.addLineText("damage. With enough stuns");
	            game.dvpopup.addLineText("it can also kill. You can");
	            game.dvpopup.addLineText("stun guards long enough");
	            game.dvpopup.addLineText("to hide or escape.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 34:
	    		game.dvpopup.addLineText("Use the Tech-Taser to");
	            game.dvpopup.addLineText("reach the check point.");
	            game.dvpopup.addLineText("Press the action button");
	            game.dvpopup.addLineText("to use the Taser");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 35 to 37; its middle page repeats the lines of pages 18 and 27.
	    	case 35:
	    		game.dvpopup.addLineText("Power ups allow you to");
	            game.dvpopup.addLineText("enter destruction mode. In");
	            game.dvpopup.addLineText("this mode Chicken's Tech-");
	            game.dvpopup.addLineText("Taser releases a massive");
	            game.dvpopup.addLineText("energy surge on guards,");
	            game.dvpopup.addLineText("causing them to explode.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 36:
	    		game.dvpopup.addLineText("You also take less damage");
	            game.dvpopup.addLineText("while powered up. The");
	            game.dvpopup.addLineText("lightning icon shows how");
	            game.dvpopup.addLineText("many power ups you have.");
	            game.dvpopup.addLineText("Prove your destruction");
	            game.dvpopup.addLineText("skills to complete training.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 37:
	    		game.dvpopup.addLineText("Power up and destroy all");
	            game.dvpopup.addLineText("guards before your power");
	            game.dvpopup.addLineText("runs out.");
	            // Third and last use of game.strUsePowerUp, fourth of five lines on this page.
	            game.dvpopup.addLineText(game.strUsePowerUp);
	            game.dvpopup.addLineText("Press action to use Taser.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 38 to 40, the last multi-page run before the single pages start.
	    	case 38:
	    		game.dvpopup.addLineText("Finally, you must learn");
	            game.dvpopup.addLineText("how to move as a team.");
	            game.dvpopup.addLineText("When you stand near a team");
	            game.dvpopup.addLineText("member a footstep icon will");
	            game.dvpopup.addLineText("appear. This is the follow");
	            game.dvpopup.addLineText("icon");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 39:
	    		game.dvpopup.addLineText("Press the action button");
	            game.dvpopup.addLineText("when you see the follow");
	            game.dvpopup.addLineText("icon to move together.");
	            // The only page that uses game.strChangePlayers, inserted fourth among seven
	            // lines.
	            game.dvpopup.addLineText(game.strChangePlayers);
	            game.dvpopup.addLineText("Changing players or going");
	            game.dvpopup.addLineText("stealth will cancel the");
	            game.dvpopup.addLineText("follow command.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 40:
	    		game.dvpopup.addLineText("Get the other team members");
	            game.dvpopup.addLineText("to follow you in order to");
	            game.dvpopup.addLineText("advance to the next level");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Cases 41 to 44 are each a one-page sequence: they show their text and reset the
	    	// cursor in the same call. Setting popupIndex to 41 therefore gives one page, and the
	    	// next call returns early.
	    	case 41:
	    		game.dvpopup.addLineText("This is your first official");
	            game.dvpopup.addLineText("mission. Remember your");
	            game.dvpopup.addLineText("training and Work together");
	            game.dvpopup.addLineText("to reach each check point.");
	            game.dvpopup.addLineText("Good Luck Soldiers.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Single page: it resets straight to zero, so it does not carry on to case 43.
	    	case 42:
	    		game.dvpopup.addLineText("Move to the next check");
	            game.dvpopup.addLineText("point. Watch out for");
	            game.dvpopup.addLineText("explosives, they can");
	            game.dvpopup.addLineText("cause massive damage.");
	            game.dvpopup.addLineText("Good Luck Soldiers.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Single page, reset at once like 41 and 42.
	    	case 43:
	    		game.dvpopup.addLineText("You are getting closer");
	            game.dvpopup.addLineText("to Chin Chan Panda's");
	            game.dvpopup.addLineText("headquarters. Head to");
	            game.dvpopup.addLineText("the next check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Single page; it does not lead into case 45, whose sequence must be started by
	    	// setting 45 itself.
	    	case 44:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Blast your way to the");
	            game.dvpopup.addLineText("next checkpoint to reach");
	            game.dvpopup.addLineText("Chin Chan Panda's");
	            game.dvpopup.addLineText("headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 45 to 47 with speaker 1 on its outer pages and speaker 0 in the
	    	// middle. The same shape repeats at 52 to 54 (2), 59 to 61 (3), 66 to 68 (4), 73 to 75
	    	// (5), 80 to 82 (6) and 87 to 89 (7). For example, a start at 45 gives currTalker 1,
	    	// 0, 1 over three calls and then -1 on a fourth.
	    	case 45:
	    		game.dvpopup.addLineText("Ha Haaaa, You dare face");
	            game.dvpopup.addLineText("Chin Chan Panda. Your blood");
	            game.dvpopup.addLineText("will stain the ground.");
	            currTalker = 1;
	            popupIndex++;
	            break;
	    	// Middle page of 45 to 47: speaker goes back to 0 while the cursor still advances.
	    	case 46:
	    		game.dvpopup.addLineText("Your power up abilities are");
	            game.dvpopup.addLineText("being blocked inside the");
	            game.dvpopup.addLineText("headquarters. Find a way");
	            game.dvpopup.addLineText("to disable his shields.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	// Final page of 45 to 47 restores speaker 1 and resets the cursor.
	    	case 47:
	    		game.dvpopup.addLineText("Prepare to feel my");
				game.dvpopup.addLineText("dragon claw!!!");
				currTalker = 1;
	            popupIndex = 0;
	            break;
	    	// Cases 48 to 51 are four separate one-page sequences.
	    	case 48:
	    		game.dvpopup.addLineText("Peng O. Win's weather device");
	            game.dvpopup.addLineText("must be destroyed. Shut down");
	            game.dvpopup.addLineText("all power generators on the");
	            game.dvpopup.addLineText("the way to his headquarters.");
	            game.dvpopup.addLineText("Look behind trees for hidden");
	            game.dvpopup.addLineText("objects. Good Luck Soldiers.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 49:
	    		game.dvpopup.addLineText("There are only a few");
	            game.dvpopup.addLineText("generators left that");
	            game.dvpopup.addLineText("power the weather device.");
	            game.dvpopup.addLineText("Destroy them all before");
	            game.dvpopup.addLineText("moving to the next check");
	            game.dvpopup.addLineText("point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 50:
	    		game.dvpopup.addLineText("You are getting closer");
	            game.dvpopup.addLineText("to Peng O. Win's");
	            game.dvpopup.addLineText("headquarters. Shut down");
	            game.dvpopup.addLineText("the last few generators");
	            game.dvpopup.addLineText("and then head to the");
	            game.dvpopup.addLineText("next check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 51:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Make your way to the");
	            game.dvpopup.addLineText("next checkpoint to reach");
	            game.dvpopup.addLineText("Peng O. Win's");
	            game.dvpopup.addLineText("headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 52 to 54, speaker 2 on its first and last pages.
	    	case 52:
	    		game.dvpopup.addLineText("So, you have come to try");
	            game.dvpopup.addLineText("and stop me. Your blood");
	            game.dvpopup.addLineText("will freeze as you bleed.");
	            currTalker = 2;
	            popupIndex++;
	            break;
	    	// Middle page of 52 to 54, speaker 0.
	    	case 53:
	    		game.dvpopup.addLineText("Your power up abilities are");
	            game.dvpopup.addLineText("being blocked inside the");
	            game.dvpopup.addLineText("headquarters. Disable his");
	            game.dvpopup.addLineText("shields and take him down.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	// Final page of 52 to 54: speaker 2 again and the cursor reset.
	    	case 54:
	    		game.dvpopup.addLineText("Feel the icy chill");
				game.dvpopup.addLineText("of my dagger!!!");
				currTalker = 2;
	            popupIndex = 0;
	            break;
	    	// Cases 55 to 58 are four separate one-page sequences. Case 55 is six lines long.
	    	case 55:
	    		game.dvpopup.addLineText("Team A.O.M.D, Work your");
	            game.dvpopup.addLineText("way into Kang A. Roo's");
	            game.dvpopup.addLineText("base. Try to take the");
	            game.dvpopup.addLineText("enemy by suprise. Watch");
	            game.dvpopup.addLineText("out for alarms.");
	            game.dvpopup.addLineText("Good Luck Soldiers.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 56:
	    		game.dvpopup.addLineText("The kangaroo clones are");
	            game.dvpopup.addLineText("blocking the way to the");
	            game.dvpopup.addLineText("next check point. You must");
	            game.dvpopup.addLineText("break through their defences");
	            game.dvpopup.addLineText("and reach the headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 57:
	    		game.dvpopup.addLineText("You are getting closer");
	            game.dvpopup.addLineText("to Kang A. Roo's");
	            game.dvpopup.addLineText("headquarters. Head to");
	            game.dvpopup.addLineText("the next check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;      		
	    	case 58:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Taser your way to the");
	            game.dvpopup.addLineText("next checkpoint to reach");
	            game.dvpopup.addLineText("Kang A. Roo's");
	            game.dvpopup.addLineText("headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 59 to 61, speaker 3 on its first and last pages.
	    	case 59:
	    		game.dvpopup.addLineText("You looking for a fight mate?");
	            game.dvpopup.addLineText("I will knock the blood from");
	            game.dvpopup.addLineText("your body!!!");
	            currTalker = 3;
	            popupIndex++;
	            break;
	    	// Middle page of 59 to 61, speaker 0.
	    	case 60:
	    		game.dvpopup.addLineText("Your power up abilities are");
	            game.dvpopup.addLineText("being blocked inside the");
	            game.dvpopup.addLineText("headquarters. Watch out for");
	            game.dvpopup.addLineText("his punch. It's lethal.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	// Final page of 59 to 61: speaker 3 and the cursor reset.
	    	case 61:
	    		game.dvpopup.addLineText("Feel the burn of my");
				game.dvpopup.addLineText("rocket punch!!!!!!!!");
				currTalker = 3;
	            popupIndex = 0;
	            break;
	    	// Cases 62 to 65 are four separate one-page sequences.
	    	case 62:
	    		game.dvpopup.addLineText("Mad Cow has already begun");
	            game.dvpopup.addLineText("converting some cows into");
	            game.dvpopup.addLineText("super soldiers. Be careful");
	            game.dvpopup.addLineText("not to trigger too many");
	            game.dvpopup.addLineText("alarms or they will come.");
	            game.dvpopup.addLineText("Good Luck Soldiers.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 63:
	    		game.dvpopup.addLineText("Mad Cow's data complex");
	            game.dvpopup.addLineText("stores all the info on how");
	            game.dvpopup.addLineText("to enhance cows. Break into");
	            game.dvpopup.addLineText("the complex and erase all");
	            game.dvpopup.addLineText("data from the computers.");
	            game.dvpopup.addLineText("Hide from guards if needed.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 64:
	    		game.dvpopup.addLineText("You are getting closer");
	            game.dvpopup.addLineText("to Mad Cow's");
	            game.dvpopup.addLineText("headquarters. Head to");
	            game.dvpopup.addLineText("the next check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 65:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Blast your way to the");
	            game.dvpopup.addLineText("next checkpoint to reach");
	            game.dvpopup.addLineText("Mad Cow's");
	            game.dvpopup.addLineText("headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 66 to 68, speaker 4 on its first and last pages.
	    	case 66:
	    		game.dvpopup.addLineText("You dare challenge the Great");
	            game.dvpopup.addLineText("Mother Cow! I will milk the");
	            game.dvpopup.addLineText("blood from your veins!!!!!!");
	            currTalker = 4;
	            popupIndex++;
	            break;
	    	// Middle page of 66 to 68, speaker 0.
	    	case 67:
	    		game.dvpopup.addLineText("Your power up abilities are");
	            game.dvpopup.addLineText("being blocked inside the");
	            game.dvpopup.addLineText("headquarters. Lower her");
	            game.dvpopup.addLineText("shields and finish her.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	// Final page of 66 to 68 and the shortest page here: one text line, so with the blank
	    	// line and the prompt the popup shows three lines.
	    	case 68:
	    		game.dvpopup.addLineText("DIE!!!!!!!!!!!!!!");
				currTalker = 4;
	            popupIndex = 0;
	            break;
	    	// Cases 69 to 72 are four separate one-page sequences.
	    	case 69:
	    		game.dvpopup.addLineText("This is a solo mission. We");
	            game.dvpopup.addLineText("need you to enter the base");
	            game.dvpopup.addLineText("Undetected. Reach the check");
	            game.dvpopup.addLineText("point without setting off");
	            game.dvpopup.addLineText("any alarms.");
	            game.dvpopup.addLineText("Good Luck Soldier.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 70:
	    		game.dvpopup.addLineText("Your team members are waiting");
	            game.dvpopup.addLineText("near the check point. Go there");
	            game.dvpopup.addLineText("and let them inside the base.");
	            game.dvpopup.addLineText("Do not set off any alarms or");
	            game.dvpopup.addLineText("they will be detected.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 71:
	    		game.dvpopup.addLineText("Good job sneaking into the base.");
	            game.dvpopup.addLineText("Now that you are inside, setting");
	            game.dvpopup.addLineText("off alarms will not matter.");
	            game.dvpopup.addLineText("Move to the check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 72:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Scratch your way to the");
	            game.dvpopup.addLineText("next checkpoint to reach");
	            game.dvpopup.addLineText("Boris Bear's");
	            game.dvpopup.addLineText("headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 73 to 75, speaker 5 on its first and last pages.
	    	case 73:
	    		game.dvpopup.addLineText("So comrades, you have come");
	            game.dvpopup.addLineText("to fight. Your blood will");
	            game.dvpopup.addLineText("color the Russian snow!");
	            currTalker = 5;
	            popupIndex++;
	            break;
	    	// Middle page of 73 to 75, speaker 0.
	    	case 74:
	    		game.dvpopup.addLineText("Your power up abilities are");
	            game.dvpopup.addLineText("being blocked inside the");
	            game.dvpopup.addLineText("headquarters. Disable his");
	            game.dvpopup.addLineText("shields and take cover.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	// Final page of 73 to 75: speaker 5 and the cursor reset.
	    	case 75:
	    		game.dvpopup.addLineText("Witness the speed of my");
				game.dvpopup.addLineText("Soviet Pistols!!!");
				currTalker = 5;
	            popupIndex = 0;
	            break;
	    	// Cases 76 to 79 are four separate one-page sequences.
	    	case 76:
	    		game.dvpopup.addLineText("Zulu Monkey has given all");
	            game.dvpopup.addLineText("the monkeys automatic weapons");
	            game.dvpopup.addLineText("and trained them to kill.");
	            game.dvpopup.addLineText("Look behind trees for hidden");
	            game.dvpopup.addLineText("objects. Good Luck Soldiers.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 77:
	    		game.dvpopup.addLineText("Puppy has been captured");
	            game.dvpopup.addLineText("by the monkeys. Free him");
	            game.dvpopup.addLineText("and reach the check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 78:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Chicken is entering the");
	            game.dvpopup.addLineText("headquarters from the rear.");
	            game.dvpopup.addLineText("We need you to blast a way");
	            game.dvpopup.addLineText("through. Kitty will join");
	            game.dvpopup.addLineText("you when the path is clear.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 79:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Taser your way to the");
	            game.dvpopup.addLineText("next checkpoint to reach");
	            game.dvpopup.addLineText("Zulu Monkey's");
	            game.dvpopup.addLineText("headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;	
            // Three-page sequence 80 to 82, speaker 6 on its first and last pages.
            case 80:
            	game.dvpopup.addLineText("You will bother monkey no");
                game.dvpopup.addLineText("more. Your blood will cover");
                game.dvpopup.addLineText("monkey floor.");
                currTalker = 6;
                popupIndex++;
                break;
            // Middle page of 80 to 82, speaker 0; its lines match case 74.
            case 81:
            	game.dvpopup.addLineText("Your power up abilities are");
                game.dvpopup.addLineText("being blocked inside the");
                game.dvpopup.addLineText("headquarters. Disable his");
                game.dvpopup.addLineText("shields and take cover.");
                currTalker = 0;
                popupIndex++;
                break;
            // Final page of 80 to 82: speaker 6 and the cursor reset.
            case 82:
            	game.dvpopup.addLineText("Monkey see, monkey do,");
                game.dvpopup.addLineText("monkey is going to");
                game.dvpopup.addLineText("kill you!!!!!!!!");
                currTalker = 6;
                popupIndex = 0;
                break;
            // Cases 83 to 86 are four separate one-page sequences.
            case 83:
            	game.dvpopup.addLineText("Bin Camel's headquaters");
                game.dvpopup.addLineText("is heavily guarded. Find");
                game.dvpopup.addLineText("a way past his soldiers");
                game.dvpopup.addLineText("and reach the check point.");
                game.dvpopup.addLineText("Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 84:
            	game.dvpopup.addLineText("Bin Camel is fueling his");
                game.dvpopup.addLineText("army from this gasoline");
                game.dvpopup.addLineText("base. Destroy all of his");
                game.dvpopup.addLineText("fuel tanks and head to");
                game.dvpopup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 85:
            	game.dvpopup.addLineText("You are getting closer");
                game.dvpopup.addLineText("to Bin Camels's");
                game.dvpopup.addLineText("headquarters. Head to");
                game.dvpopup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 86:
            	game.dvpopup.addLineText("This is a solo mission.");
                game.dvpopup.addLineText("Blast your way to the");
                game.dvpopup.addLineText("next checkpoint to reach");
                game.dvpopup.addLineText("Bin Camel's");
                game.dvpopup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Three-page sequence 87 to 89, speaker 7 on its first and last pages. It holds the
            // highest indices with text.
            case 87:
            	game.dvpopup.addLineText("You Americans are foolish");
                game.dvpopup.addLineText("to challenge me. Your");
                game.dvpopup.addLineText("blood will flow like oil.");
                currTalker = 7;
                popupIndex++;
                break;
            // Middle page of 87 to 89, speaker 0.
            case 88:
            	game.dvpopup.addLineText("Your power up abilities are");
                game.dvpopup.addLineText("being blocked inside the");
                game.dvpopup.addLineText("headquarters. Take him down");
                game.dvpopup.addLineText("Team A.O.M.D. the fate of");
                game.dvpopup.addLineText("the world is in your hands.");
                currTalker = 0;
                popupIndex++;
                break;
            // Highest index with a case. It resets the cursor like every sequence end, so
            // incrementing never moves the cursor past 89.
            case 89:
            	game.dvpopup.addLineText("Taste my Twin Blades of");
				game.dvpopup.addLineText("Terror!!!!!!!!!!!");
				currTalker = 7;
	            popupIndex = 0;
	            break;
        }
        // Runs for every nonzero index, including ones with no case. The empty line separates the
        // page text from the prompt.
        game.dvpopup.addLineText("");
        // The prompt text comes from the game, so it is the same on every page.
        game.dvpopup.addLineText(game.strPopupContinue);
        // Called last, after every line including the prompt has been added, so the popup is
        // complete when it starts waiting for input.
        game.dvpopup.waitForKeypress();
    }
}
