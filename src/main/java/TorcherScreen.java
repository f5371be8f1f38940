/*
 * Runs an interactive hostage screen: the player picks a hostage from the current save slot's list
 * and holds a key or button to torture it until its will breaks or its health runs out. keyPressed
 * and mousePressed start torture, and keyReleased and mouseReleased stop it. Render both draws the
 * screen and advances the simulation once per frame, draining or restoring health and will and
 * applying a random stat bonus to the save slot on a break. updateHostage rebuilds the info popup
 * from currHostageID whenever the selection or state changes. Escape or the back command starts a
 * wipe, and Render leaves the screen only after the wipe finishes.
 */
import com.dvidearts.dvjava.dvImage;
import com.dvidearts.dvjava.dvPopup;
import com.dvidearts.dvjava.dvScreen;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvUtil;
import com.dvidearts.dvjava.dvWave;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class TorcherScreen extends dvScreen
{
    private Game game;
    private Image imgBg;
    private Image imgProgressTorture;
    private Image imgProgressBlue;
    private Image imgProgressBlack;
    /**
     * Zero while the screen is running; a nonzero value such as EXIT_BACK makes Render leave the
     * screen once the wipe stops being active.
     */
    private byte exit;                                              // Did we exit
    private int bgx, bgy;                                           // Background positioning
    public static final byte EXIT_BACK = 1;
    private dvSprite sprHostages;                                         // Hostages sprite
    private dvSprite sprReaction;                                     // Hostages reaction
    /**
     * Index into the slot's hostage vector; it must stay within 0..size-1 whenever updateHostage
     * runs, because that method reads elementAt with it.
     */
    private short currHostageID = 0;                                   // This is the ID of the current hostage
    private Hostage currHostage;                                      // The hostage we're currently looking at
    /**
     * True only while the slot's hostage vector is non-null and non-empty; every path that touches
     * currHostage checks this first.
     */
    private boolean haveHostage;                                        // Did we grab a hostage?
    private dvPopup popInfo;                                            // Info about the current hostage
    /**
     * True between StartTorture and StopTorture; while set, Render drains the hostage each frame
     * and doLeft and doRight refuse to change hostage.
     */
    private boolean torture;                                        // Are we torturing?
    private dvWave[] wavYell;                                      // Sound of hostage yell
    private dvWave wavWhip;                                             // Sound of whippping
    private dvWave wavGlass;                                            // Sound of breaking glass
    private dvWave wavDeath;
    /**
     * Set when StartTorture opens the remove confirmation, so the release of that same key is
     * swallowed by keyReleased instead of answering the popup at once.
     */
    private boolean holdkey = false;
    /**
     * Top of the health and will bars, placed one cfont line below the info popup.
     */
    private int startY;
    /**
     * Top of the how-to text, eight cfont lines below startY.
     */
    private int howtoYp;
    private int leftArrowX, rightArrowX, arrowY;
    public static final byte PAIN = 3;
    // Hostage information
    public static final byte BONUS_NOTHING = 0;
    public static final byte BONUS_HEALTH = 1;
    public static final byte BONUS_STEALTH = 2;
    public static final byte BONUS_DESTRUCTIONTIME = 3;
    public static final byte BONUS_TASERDAMAGE = 4;
    public static final byte BONUS_SHOTGUNDAMAGE = 5;
    /**
     * Equal to BONUS_SHOTGUNDAMAGE, the highest bonus code.
     */
    public static final byte BONUS_TOTAL = 5;
    public static final byte RED_AREA = 20;
    /**
     * Each ADD_ amount is used both when applying a bonus in Render and in the matching message in
     * updateHostage, so the shown number always matches the change.
     */
    public static final byte ADD_SHOTGUNDAMAGE = 3;
    public static final byte ADD_HEALTH = 4;
    public static final byte ADD_DESTRUCTIONTIME = 3;
    public static final byte ADD_TASERDAMAGE = 3;
    public static final byte ADD_STEALTH = 4;


    /**
     * Loads assets, centres the background, builds the info popup under the background's top-left
     * corner and derives every layout position from it. The hostage is selected last so
     * currHostage is ready before the first Render.
     */
    public TorcherScreen(Game midlet)
    {
        game = midlet;

        // Clear the wipe
        game.dvwipe.reset();

        // Load images and sounds
        Load();

        // Set up our bounds
        bgx = game.wcenter - imgBg.getWidth(null) / 2;
        // Centres the image; for example, a 200-pixel-wide screen centre of 400 and an 800-pixel
        // image gives bgx = 0.
        bgy = game.hcenter - imgBg.getHeight(null) / 2;

        exit = 0;
        torture = false;
        holdkey = false;
        // Widens the shared popup to the screen width minus one FONTW.
        game.dvpopup.setMinWidth(game.width - (game.FONTW));

        // Info popup
        popInfo = new dvPopup(game.width / 2, game.height / 2);
        popInfo.setMinWidth(game.width / 2);
        popInfo.setMinHeight(game.smallfont.getHeight() * 8);
        popInfo.setFont(game.smallfont);
        popInfo.setAltFont(null);
        popInfo.showCursor(false);
        popInfo.drawBackground = true;
        popInfo.center = false;
        popInfo.drawBorder = true;
        popInfo.clearText();
        popInfo.setBackgroundColor(0, 0, 0);
        popInfo.setBorderColor(255, 255, 255);
        // Offsets the popup from the background by one hundredth of the screen width and three
        // thirtieths of the screen height; integer division truncates each step.
        popInfo.setPosition(bgx + (game.width / 100), bgy + ((game.height / 30) * 3));
        startY = popInfo.getY() + popInfo.getMinHeight() + game.cfont.getHeight();
        howtoYp = startY + (game.cfont.getHeight() * 8);

        // Hostages available?
        haveHostage = false;

        // A slot with a null vector and a slot with an empty vector both leave haveHostage false,
        // and updateHostage then shows only the no-hostages line.
        if (game.sinfo[game.infoSlot].vecHostage != null)
        {
            if (game.sinfo[game.infoSlot].vecHostage.size() > 0)
            {
                haveHostage = true;
            }
        }

        // Update the info
        updateHostage();

        // Left arrow sits at two thirds of the background width, and the right arrow sits one
        // sixth of the width further right; arrowY is taken from the image height alone.
        leftArrowX = (bgx + ((imgBg.getWidth(null) / 30) * 20));
        rightArrowX = leftArrowX + (imgBg.getWidth(null) / 6);
        arrowY = ((imgBg.getHeight(null) / 30) * 8);
    }

    /**
     *Load all images and sounds
     */

    public void Load()
    {
        imgBg = dvImage.createImage("/torcher.png", Game.FROMFILE);
        imgProgressTorture = dvImage.createImage("/progresstorture.png", Game.FROMFILE);
        imgProgressBlue = dvImage.createImage("/progressblue.png", Game.FROMFILE);
        imgProgressBlack = dvImage.createImage("/progressblack.png", Game.FROMFILE);
        sprHostages = new dvSprite(dvImage.createImage("/hostages.png", Game.FROMFILE), game.HOSTAGESW, game.HOSTAGESH);
        sprReaction = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/reaction.png", Game.FROMFILE), game.REACTIONW, game.REACTIONH));
        sprReaction.setFrame(0);
        // Eleven yell sounds are loaded, one per valid hostage id 1..11, and a hostage's yell is
        // always read at index id - 1.
        wavYell = new dvWave[11];

        for (int i = 0; i < 11; i++)
        {
            // Files are numbered from 1, so index i holds yell(i+1), which lines up with id - 1.
            wavYell[i] = new dvWave("/yell" + (i + 1) + ".wav", game, Game.FROMFILE);
        }

        wavWhip = new dvWave("/wip.wav", game, Game.FROMFILE);
        wavGlass = new dvWave("/glass.wav", game, Game.FROMFILE);
        wavDeath = new dvWave("/death.wav", game, Game.FROMFILE);
    }

    /**
     *Free memory used by images and sounds
     */

    public void Free()
    {
        // Sprites are freed through their own free method, and the remaining fields are only
        // cleared, so the screen must not be rendered again after this call.
        sprHostages.free();
        sprHostages = null;
        sprReaction.free();
        sprReaction = null;
        imgBg = null;
        imgProgressTorture = null;
        imgProgressBlue = null;
        imgProgressBlack = null;
        popInfo = null;
        for (int i = 0; i < 11; i++) wavYell[i] = null;
        wavYell = null;
        wavWhip = null;
        wavGlass = null;
        wavDeath = null;
    }

    /**
     *Draw everything
     */

    public void Render(Graphics g)
    {
        // Waits for the exit wipe to finish before leaving, so the wipe is seen in full; the save
        // happens here rather than at the key press.
        if (!game.dvwipe.IsActive() && exit > 0)
        {
            game.StopMusic();

            switch (exit)
            {
                case EXIT_BACK:
                    game.SaveSettings();
                    game.loader.Start(Game.GS_MISSION);
                    break;
            }

            return;
        }

        // The shared game popup's style is set again on every frame before anything is drawn over
        // it.
        game.dvpopup.drawBackground = true;
        game.dvpopup.drawBorder = true;
        game.dvpopup.center = true;

        game.dvrender.ClearScreen(g, 0, 0, 0);

        // Draw background
        g.drawImage(imgBg, bgx, bgy, null);

        // Draw hostage info
        popInfo.flash(1000);
        // Drawn before the hostage sprite, so the sprite can overlap the popup.
        popInfo.draw(g, game.x, game.y, game.width, game.height);

        // Draw the hostage

        sprHostages.setPosition(bgx + 500, bgy + 250);
        // Frame 0 is painted on every call; when a hostage exists, the chosen frame is painted
        // again at the end of this branch.
        sprHostages.setFrame(Hostage.SPRITE_CHAIR);
        sprHostages.paint(g);

        if (haveHostage)
        {
            // State 0 means the hostage is still resisting, 1 means broken and 2 means dead,
            // matching the texts in updateHostage.
            if (currHostage.state == Hostage.STATE_NORMAL)
            {
                if (torture)
                {
                    // Draw reaction if we're torturing bad enough
                    if (currHostage.health <= (currHostage.maxHealth / 5))
                    {
                        int tx = sprHostages.getX() + (sprHostages.getWidth() / 2) - (sprReaction.getWidth() / 2);
                        int ty = sprHostages.getY() - sprReaction.getHeight();
                        sprReaction.setPosition(tx, ty);
                        sprReaction.paint(g);
                    }

                    // Shift hostage back and forth
                    if ((game.currframe % 2) == 0)
                    {
                        sprHostages.setPosition(sprHostages.getX() + 3, sprHostages.getY());
                    }

                    else
                    {
                        sprHostages.setPosition(sprHostages.getX() - 3, sprHostages.getY());
                    }

                    // Reduce will
                    if (currHostage.health <= (currHostage.maxHealth / 5))
                    {
                        currHostage.will -= 5;
                        sprReaction.paint(g);
                    }

                    else
                    {
                        currHostage.will -= 1;
                    }

                    // Break?
                    if (currHostage.will < 0)
                    {
                        currHostage.will = 0;

                        // Stop the looping yell and play it once

                        if (wavYell[currHostage.id - 1] != null)
                        {
                            // Stop ends the loop started in StartTorture, and Play then sounds the
                            // yell once.
                            wavYell[currHostage.id - 1].Stop();
                            wavYell[currHostage.id - 1].Play();
                            wavGlass.Replay();
                        }

                        // Hostage reveals some info
                        currHostage.info = (short) dvUtil.RandNum(0, 5);

                        switch (currHostage.info)
                        {
                            case BONUS_HEALTH:
                                // Each bonus changes the save slot directly and is clamped: max
                                // health up to 170, destruction time up to 160, taser damage up to
                                // 60, shotgun damage up to 70, and stealth time down to no less
                                // than 40.
                                game.sinfo[game.infoSlot].maxHealth += ADD_HEALTH;

                                if (game.sinfo[game.infoSlot].maxHealth > Game.LIMIT_HEALTH)
                                {
                                    game.sinfo[game.infoSlot].maxHealth = Game.LIMIT_HEALTH;
                                }
                                break;

                            case BONUS_DESTRUCTIONTIME:
                                game.sinfo[game.infoSlot].destructionMaxTime += ADD_DESTRUCTIONTIME;

                                if (game.sinfo[game.infoSlot].destructionMaxTime > Game.LIMIT_DESTRUCTIONTIME)
                                {
                                    game.sinfo[game.infoSlot].destructionMaxTime = Game.LIMIT_DESTRUCTIONTIME;
                                }
                                break;

                            case BONUS_TASERDAMAGE:
                                game.sinfo[game.infoSlot].taserDamage += ADD_TASERDAMAGE;

                                if (game.sinfo[game.infoSlot].taserDamage > Game.LIMIT_TASERDAMAGE)
                                    game.sinfo[game.infoSlot].taserDamage = Game.LIMIT_TASERDAMAGE;

                                break;

                            case BONUS_STEALTH:
                                // Stealth is the only bonus that subtracts, because a shorter
                                // stealth wait is the gain.
                                game.sinfo[game.infoSlot].stealthMaxTime -= ADD_STEALTH;

                                if (game.sinfo[game.infoSlot].stealthMaxTime < Game.LIMIT_STEALTH)
                                    game.sinfo[game.infoSlot].stealthMaxTime = Game.LIMIT_STEALTH;

                                break;

                            case BONUS_SHOTGUNDAMAGE:
                                game.sinfo[game.infoSlot].shotgunDamage += ADD_SHOTGUNDAMAGE;

                                if (game.sinfo[game.infoSlot].shotgunDamage > Game.LIMIT_SHOTGUNDAMAGE)
                                    game.sinfo[game.infoSlot].shotgunDamage = Game.LIMIT_SHOTGUNDAMAGE;

                                break;

                            default:
                                currHostage.info = BONUS_NOTHING;
                                break;
                        }

                        // Hostage is broken
                        currHostage.state = Hostage.STATE_BROKEN;

                        // Show broke popup
                        game.dvpopup.clearText();
                        game.dvpopup.addLineText("");
                        game.dvpopup.addLineText("Successfully Broken!", false);
                        game.dvpopup.addLineText("");
                        game.dvpopup.flash(40);

                        // Update hostage
                        updateHostage();

                        torture = false;
                        game.sinfo[game.infoSlot].hostagesBroken++;
                        // Counters and stat changes are saved at once, so they persist even if the
                        // screen is left without going back.
                        game.SaveSettings();
                    }

                    // Lose points to health unless we've broken
                    if (currHostage.state == Hostage.STATE_NORMAL)
                    {
                        // Health falls by 3 per frame, so a full maxHealth of 100 lasts 34 frames
                        // before it goes below zero.
                        currHostage.health -= 3;

                        if (currHostage.health < 0)
                        {
                            currHostage.health = 0;
                            // Death is recorded only when health goes below zero, and is then
                            // clamped to 0.
                            currHostage.state = Hostage.STATE_DEAD;

                            // Tell wave to stop yelling

                            if (wavYell[currHostage.id - 1] != null)
                            {
                                wavYell[currHostage.id - 1].Stop();
                                // The death sound plays only when the yell slot is non-null,
                                // because it sits inside the same check.
                                wavDeath.Replay();
                            }

                            // Show hostage died on popup
                            game.dvpopup.clearText();
                            game.dvpopup.addLineText("");
                            game.dvpopup.addLineText("Hostage Died", false);
                            game.dvpopup.addLineText("");
                            game.dvpopup.flash(40);

                            // Update hostage
                            updateHostage();

                            torture = false;

                            game.sinfo[game.infoSlot].hostagesKilled++;
                            game.SaveSettings();
                        }
                    }
                }

                else
                {
                    // Gain points to health and will if not torturing
                    currHostage.health += 2;

                    if (currHostage.health > currHostage.maxHealth)
                    {
                        currHostage.health = currHostage.maxHealth;
                    }

                    currHostage.will++;

                    if (currHostage.will > currHostage.maxWill)
                    {
                        currHostage.will = currHostage.maxWill;
                    }
                }

                // Set frame

                sprHostages.setFrame(currHostage.id);

                // Draw health and will
                if (currHostage.state == Hostage.STATE_NORMAL)
                {
                    game.temp = "Health";
                    // Both bars start after the width of the label Health plus one cfont2
                    // character, so the Will bar lines up under it.
                    int barx = popInfo.getX() + game.smallfont.stringWidth(game.temp) + game.cfont2.getWidth();
                    game.smallfont.drawString(g, game.temp, popInfo.getX(), startY + game.smallfont.getHeight() / 2);
                    // Bars are drawn only for a resisting hostage, with the current value set
                    // against its maximum.
                    dvUtil.drawProgress(g, imgProgressBlack, imgProgressTorture, barx, startY, currHostage.maxHealth, currHostage.health);

                    game.temp = "Will";
                    game.smallfont.drawString(g, game.temp, popInfo.getX(), startY + (game.smallfont.getHeight() / 2) + imgProgressBlack.getHeight(null));
                    dvUtil.drawProgress(g, imgProgressBlack, imgProgressBlue, barx, startY + imgProgressBlack.getHeight(null), currHostage.maxWill, currHostage.will);
                }
            }

            else if (currHostage.state == Hostage.STATE_DEAD)
            {
                // Dead hostages use frame 12, the frame just after the eleven type frames.
                sprHostages.setFrame(Hostage.SPRITE_DEAD);
            }

            else
            {
                sprHostages.setFrame(currHostage.id);
            }

            sprHostages.paint(g);
        }

        // Draw the command buttons if there's no popup
        if (!game.dvpopup.IsActive())
        {
            // Draws command 3 in slot 0, the slot that mousePressed tests as the back button.
            game.drawCommand(g, Game.GC_BACK, Game.BT_LEFT);

            if (haveHostage)
            {
                // Draw left and right arrows

                game.sprArrow.setFrame(1);
                game.sprArrow.setPosition(leftArrowX, arrowY);
                game.sprArrow.paint(g);

                game.sprArrow.setFrame(2);
                game.sprArrow.setPosition(rightArrowX, arrowY);
                game.sprArrow.paint(g);

                if (currHostage.state == Hostage.STATE_NORMAL)
                {
                    game.smallfont.drawString(g, "Break hostages will power without killing", popInfo.getX(), howtoYp + (game.smallfont.getHeight() * 0));
                    game.smallfont.drawString(g, "them. Hold the torture button to begin,", popInfo.getX(), howtoYp + (game.smallfont.getHeight() * 1));
                    game.smallfont.drawString(g, "release it to stop. If hostages die,", popInfo.getX(), howtoYp + (game.smallfont.getHeight() * 2));
                    game.smallfont.drawString(g, "their secrets die with them. Hostages break", popInfo.getX(), howtoYp + (game.smallfont.getHeight() * 3));
                    game.smallfont.drawString(g, "faster when health falls into the red area.", popInfo.getX(), howtoYp + (game.smallfont.getHeight() * 4));
                    game.smallfont.drawString(g, "Press < or > to change hostages.", popInfo.getX(), howtoYp + (game.smallfont.getHeight() * 5));
                    // Slot 2 is the right command that mousePressed maps to StartTorture; it shows
                    // a different command once the hostage is broken or dead.
                    game.drawCommand(g, Game.GC_TORTURE, Game.BT_RIGHT);
                }

                else
                {
                    game.drawCommand(g, Game.GC_REMOVE, Game.BT_RIGHT);
                }
            }

            else
            {
                game.drawCommand(g, Game.GC_TORTURE, Game.BT_RIGHT);
            }

            game.temp = "PRESS SPACE or ENTER to TORTURE";
            g.setColor(Color.BLACK);
            // Centres the prompt horizontally and places it at nineteen twentieths of the screen
            // height; at a height of 600 this is y 570.
            int fx = game.wcenter - (game.smallfont.stringWidth(game.temp) / 2);
            int fy = ((game.height / 20) * 19);
            // A black box two pixels larger than the text is filled behind the prompt so it stays
            // readable over the background.
            g.fillRect(fx - 2, fy - 2,
                    game.smallfont.stringWidth(game.temp) + 2,
                    game.smallfont.getHeight() + 2);
            game.smallfont.drawString(g, game.temp, fx, fy);
        }

        // Draw the wipe
        game.dvwipe.paint(g);

        // Resets the wipe once it finishes so it does not stay on screen.
        if (game.dvwipe.isComplete())
        {
            game.dvwipe.reset();
        }

        game.showFPS(g);
    }

    /**
     *Remove a hostage from the list
     */

    public void removeHostage()
    {
        // Remove current hostage
        game.sinfo[game.infoSlot].vecHostage.remove(currHostageID);
        // Moves the selection back one so it stays valid after the vector shrinks. For example,
        // removing index 2 of 3 leaves index 1, and removing index 0 gives -1, which is clamped to
        // 0.
        currHostageID--;

        if (currHostageID < 0)
        {
            currHostageID = 0;
        }

        if (game.sinfo[game.infoSlot].vecHostage.size() == 0)
        {
            haveHostage = false;
        }

        // With an empty list, haveHostage is already false here, so updateHostage returns before
        // it reads the vector.
        updateHostage();
        game.wavSound[Game.WAV_SLIDE].Replay();
    }

    /**
     *Detect the keys pressed by the user
     */

    public void keyReleased(KeyEvent e)
    {
        // Input is ignored during a wipe, so a wipe that has started cannot be interrupted and
        // exit cannot be set twice.
        if (game.dvwipe.IsActive())
        {
            return;
        }

        // Swallows the release of the key that opened the confirmation; any released key clears
        // the flag.
        if (holdkey)
        {
            holdkey = false;
            return;
        }

        if (game.dvpopup.IsActive())
        {
            // Result 1 removes the current hostage and result 0 only plays a sound; any other
            // value does neither.
            int result = game.dvpopup.keyPressed(e);

            if (result == 1)
            {
                // Remove hostage
                removeHostage();
            }

            else if (result == 0)
            {
                game.wavSound[Game.WAV_CURSOR].Replay();
            }

            // Left and right inside the popup play the move sound.
            switch (e.getKeyCode())
            {
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_RIGHT:
                    game.wavSound[Game.WAV_CURSOR].Replay();
                    break;
            }

            return;
        }

        switch (e.getKeyCode())
        {
            case KeyEvent.VK_ESCAPE:
                game.dvwipe.BlindsOut(Game.NUM_BLINDS);
                game.wavSound[Game.WAV_SLIDE].Replay();
                exit = EXIT_BACK;
                break;

            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_SPACE:
                // Releasing Enter or Space ends torture, pairing with StartTorture in keyPressed,
                // so torture lasts only while the key is held.
                StopTorture();
                break;

            case KeyEvent.VK_LEFT:
                doLeft();
                break;

            case KeyEvent.VK_RIGHT:
                doRight();
                break;
        }
    }

    public void keyPressed(KeyEvent e)
    {
        if (game.dvwipe.IsActive())
        {
            return;
        }

        switch (e.getKeyCode())
        {
            // Escape is handled on press as well as release; after the press starts the wipe, the
            // release is dropped by the wipe check in keyReleased.
            case KeyEvent.VK_ESCAPE:
                game.dvwipe.BlindsOut(Game.NUM_BLINDS);
                game.wavSound[Game.WAV_SLIDE].Replay();
                exit = EXIT_BACK;
                break;

            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_SPACE:
                // Key auto-repeat calls this again, but StartTorture does nothing while torture is
                // already running.
                StartTorture();
                break;
        }
    }

    /**
     *Process mouse clicks
     */

    public void mousePressed(MouseEvent e)
    {
        if (game.dvwipe.IsActive())
        {
            return;
        }

        if (game.dvpopup.IsActive())
        {
            // Mouse answers to the popup are handled the same way as in keyReleased.
            int result = game.dvpopup.mousePressed(e);

            if (result == 1)
            {
                // Remove hostage
                removeHostage();
            }

            else if (result == 0)
            {
                game.wavSound[Game.WAV_CURSOR].Replay();
            }

            return;
        }

        // Check back button
        if (game.clickCommand(e, Game.BT_LEFT))
        {
            game.dvwipe.BlindsOut(Game.NUM_BLINDS);
            game.wavSound[Game.WAV_SLIDE].Replay();
            exit = EXIT_BACK;
        }

        // Center command does nothing here
        else if (game.clickCommand(e, Game.BT_MIDDLE))
        {
        }

        else if (game.clickCommand(e, Game.BT_RIGHT))
        {
            StartTorture();
        }

        // Arrow hit tests run even after a command click, because they are not chained to the
        // command checks.
        if (dvUtil.clickRect(e, leftArrowX, arrowY, game.sprArrow.getWidth(), game.sprArrow.getHeight()))
        {
            doLeft();
        }

        else if (dvUtil.clickRect(e, rightArrowX, arrowY, game.sprArrow.getWidth(), game.sprArrow.getHeight()))
        {
            doRight();
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        // Any mouse release stops torture wherever it happens, matching the hold-to-torture rule,
        // and is the release that follows a confirmation raised by a click.
        StopTorture();
        holdkey = false;
    }

    // Torture

    void StartTorture()
    {
        // Ignored while already torturing or while a popup is open, so repeated presses neither
        // restart the loop nor stack popups.
        if (!torture && !game.dvpopup.IsActive())
        {
            // Only a resisting hostage can be tortured; otherwise a message popup is shown
            // instead.
            if (haveHostage && currHostage.state == Hostage.STATE_NORMAL)
            {
                wavWhip.Replay();
                torture = true;

                if (wavYell[currHostage.id - 1] != null)
                {
                    // The yell loops until StopTorture, a break or a death stops it.
                    wavYell[currHostage.id - 1].Loop();
                }
            }

            else
            {
                // Create popup here
                game.dvpopup.clearText();
                game.dvpopup.addLineText("");

                if (!haveHostage)
                {
                    game.wavSound[Game.WAV_BUZZ].Replay();
                    game.dvpopup.addLineText("No Hostages", false);
                    game.dvpopup.addLineText("");
                    // With no hostages, the message only flashes and asks nothing, so holdkey
                    // stays false.
                    game.dvpopup.flash(30);
                } else
                {
                    // Hostage is broken or dead
                    if (currHostage.state == Hostage.STATE_DEAD)
                    {
                        game.dvpopup.addLineText("Hostage Died", false);
                    }

                    else if (currHostage.state == Hostage.STATE_BROKEN)
                    {
                        // A broken hostage that gave no bonus gets its own message; any other
                        // broken hostage reports that it is already broken.
                        if (currHostage.info == BONUS_NOTHING)
                        {
                            game.dvpopup.addLineText("Hostage has no information", false);
                        }

                        else
                        {
                            game.dvpopup.addLineText("Hostage Already Broken", false);
                        }
                    }

                    // Ask whether to remove the hostage
                    game.wavSound[Game.WAV_MGUN].Replay();
                    game.dvpopup.addLineText("Remove Hostage?", false);
                    game.dvpopup.confirm(Text.txtYES, Text.txtNO);
                    // The popup is raised from a key or mouse press, so the release that follows
                    // must not be read as an answer.
                    holdkey = true;
                }
            }
        }
    }

    void StopTorture()
    {
        if (torture)
        {
            torture = false;

            // currHostage is non-null here, because torture is set only after StartTorture has
            // checked haveHostage.
            if (wavYell[currHostage.id - 1] != null)
            {
                wavYell[currHostage.id - 1].Stop();
            }
        }
    }

    // Show hostage information

    void updateHostage()
    {
        // Clears and rebuilds the popup from scratch, so it is safe to call after any change of
        // selection, state or list size.
        popInfo.clearText();

        if (!haveHostage)
        {
            popInfo.addLineText("You have no hostages", true);
            return;
        }

        // Reads the hostage at currHostageID and keeps a reference to it, so torture changes in
        // Render write straight into the stored save data.
        currHostage = game.sinfo[game.infoSlot].vecHostage.elementAt(currHostageID);

        // Check for error in loading hostage
        if (currHostage.id >= Hostage.NUM_HOSTAGE_TYPES || currHostage.id <= 0)
        {
            // Ids outside 1..11 are changed to 9, which keeps the wavYell[id - 1] and
            // Hostage.names[id] lookups within range.
            currHostage.id = Hostage.SPRITE_BOY;
        }

        // Shows a 1-based position; for example, index 0 of a list of 3 reads 1 of 3.
        popInfo.addLineText("Hostage:  " + (currHostageID + 1) + " of " + game.sinfo[game.infoSlot].vecHostage.size(), true);
        popInfo.addLineText("Type:     " + Hostage.names[currHostage.id], true);

        switch (currHostage.state)
        {
            case Hostage.STATE_NORMAL:
                popInfo.addLineText("State:    Will not talk", true);
                break;

            case Hostage.STATE_BROKEN:
                popInfo.addLineText("State:    Broken", true);
                popInfo.addLineText("", true);

                switch (currHostage.info)
                {
                    // Any unknown info code falls through to the no-information text.
                    default:
                    case BONUS_NOTHING:
                        popInfo.addLineText("Hostage had no useful information.", true);
                        break;

                    case BONUS_HEALTH:
                        popInfo.addLineText("Hostage revealed health secrets.", true);
                        popInfo.addLineText("Team's Max Health increased by " + ADD_HEALTH + "!", true);
                        break;

                    case BONUS_DESTRUCTIONTIME:
                        popInfo.addLineText("Hostage revealed power up secrets.", true);
                        popInfo.addLineText("Team's destruction time increased by " + ADD_DESTRUCTIONTIME + "!", true);
                        break;

                    case BONUS_STEALTH:
                        popInfo.addLineText("Hostage revealed stealth secrets.", true);
                        popInfo.addLineText("Kitty's stealth wait decreased by " + ADD_STEALTH + "!", true);
                        break;

                    case BONUS_TASERDAMAGE:
                        popInfo.addLineText("Hostage revealed tech secrets.", true);
                        popInfo.addLineText("Chicken's taser damage increased by " + ADD_TASERDAMAGE + "!", true);
                        break;

                    case BONUS_SHOTGUNDAMAGE:
                        popInfo.addLineText("Hostage revealed weapon secrets.", true);
                        popInfo.addLineText("Puppy's shotgun damage increased by " + ADD_SHOTGUNDAMAGE + "!", true);
                        break;
                }

                break;

            case Hostage.STATE_DEAD:
                popInfo.addLineText("State:    Dead", true);
                break;
        }
    }

    // Switch hostage to the left

    void doLeft()
    {
        // Returns without moving while torturing, so the hostage under torture cannot change
        // mid-loop.
        if (haveHostage)
        {
            if (torture)
            {
                return;
            }

            currHostageID--;

            if (currHostageID < 0)
            {
                // Wraps from the first to the last hostage; with 3 hostages, index 0 moves to -1
                // and becomes 2.
                currHostageID = (short) (game.sinfo[game.infoSlot].vecHostage.size() - 1);
            }

            game.wavSound[Game.WAV_CURSOR].Replay();
            updateHostage();
        }
    }

    // Switch hostage to the right

    void doRight()
    {
        if (haveHostage)
        {
            if (torture)
            {
                return;
            }

            currHostageID++;

            // Wraps from the last to the first; with 3 hostages, index 2 moves to 3 and becomes 0.
            if (currHostageID >= game.sinfo[game.infoSlot].vecHostage.size())
            {
                currHostageID = 0;
            }

            game.wavSound[Game.WAV_CURSOR].Replay();
            updateHostage();
        }
    }
}
