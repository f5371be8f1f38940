/*
 * Shows a settings screen with three rows: sound on or off, fullscreen or windowed, and blood on
 * or off. Render draws the background, title, rows, help bar and command each frame, and
 * highlights the selected row. Keys and mouse clicks move the cursor or flip the selected setting
 * straight on the Game object. Leaving runs in a fixed order: escape or the command click starts a
 * blinds wipe, Render marks the exit when the wipe completes, and the next Render saves the
 * settings and hides the screen.
 */
import com.dvidearts.dvjava.dvScreen;
import com.dvidearts.dvjava.dvUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class OptionsScreen extends dvScreen
{
    private Game game;

    /**
     * These are the option indices and also the cursor values; OO_TOTAL is the count used to wrap
     * the cursor and to loop over the clickable rows.
     */
    static final byte OO_SOUNDFX = 0;
    static final byte OO_DISPLAY = 1;
    static final byte OO_BLOOD   = 2;
    static final byte OO_TOTAL   = 3;

    boolean isActive;

    byte cursor;
    int nameX, nameY;
    String help;
    short border;

    /**
     * Set to EXIT_SAVE once the closing wipe finishes; while it is non-zero, input is ignored and
     * Render saves instead of drawing.
     */
    private byte exit;
    public static final byte EXIT_SAVE  = 1;

    public OptionsScreen(Game midlet)
    {
        this.game = midlet;

        this.isActive = false;
        this.Load();
        this.reset();

    }

    public void Load()
    {

    }

    public void Free()
    {

    }

    public void reset()
    {
        this.cursor      = OptionsScreen.OO_SOUNDFX;
        this.exit       = 0;
        this.cursor     = OptionsScreen.OO_SOUNDFX;
        this.help       = Text.txtOPTIONSHELP;
        this.nameX      = this.game.width/20;
        // Option rows start three font heights below the title sprite's height, and rows are two
        // font heights apart in both Render and mousePressed.
        this.nameY      = this.game.sprOptions.getHeight() + this.game.cfont.getHeight()*3;
        this.border     = (short)(this.game.width/50);
        this.game.dvpopup.setMinWidth(this.game.width-this.game.FONTW);
        this.game.dvwipe.reset();
    }

    public void Show()
    {
        this.isActive = true;
        this.reset();
    }

    public void Hide()
    {
        this.isActive = false;
        this.game.dvwipe.reset();
    }

    public void Render(Graphics g)
    {
        // Saving happens on the frame after the wipe completes, and nothing is drawn on that
        // frame.
        if(this.exit > 0)
        {
            switch(this.exit)
            {
                case OptionsScreen.EXIT_SAVE:
                    this.doNext();
                    break;
            }
            return;
        }

        this.game.dvrender.ClearScreen(g, 0, 0, 0);

        this.game.dvpopup.drawBackground = true;
        this.game.dvpopup.drawBorder = true;
        this.game.dvpopup.center = true;

        g.drawImage(this.game.imgBg, (this.game.wcenter-(this.game.imgBg.getWidth(null))/2), (this.game.hcenter-(this.game.imgBg.getHeight(null))/2), null);

        this.game.sprTextbar.setPosition(this.game.x, this.game.y);
        this.game.sprTextbar.paint(g);

        this.game.sprOptions.setFrame(Game.SO_OPTIONS);
        this.game.sprOptions.setPosition(game.wcenter-this.game.sprOptions.getWidth()/2, this.game.height/40);
        this.game.sprOptions.paint(g);

        // Effects volume
        this.game.cfont.drawString(g, Text.txtEFFECTSVOL, this.nameX, this.nameY+this.game.cfont.getHeight()*0);
        if(this.game.mute)  this.game.temp = Text.txtOFF;
        else                this.game.temp = Text.txtON;
        // Values are right-aligned: with width 640, nameX 32 and a 40-pixel value, x is 640-32-40
        // = 568.
        this.game.cfont.drawString(g, this.game.temp, this.game.width-this.nameX-this.game.cfont.stringWidth(this.game.temp), this.nameY+this.game.cfont.getHeight()*0);
        // Display
        this.game.cfont.drawString(g, Text.txtDISPLAY, this.nameX, this.nameY+this.game.cfont.getHeight()*2);
        if(this.game.dvrender.isFullScreen())   this.game.temp = Text.txtFULLSCREEN;
        else                                    this.game.temp = Text.txtWINDOWED;
        this.game.cfont.drawString(g, this.game.temp, this.game.width-this.nameX-this.game.cfont.stringWidth(this.game.temp), this.nameY+this.game.cfont.getHeight()*2);
        // Blood
        this.game.cfont.drawString(g, Text.txtBLOOD, this.nameX, this.nameY+this.game.cfont.getHeight()*4);
        if(this.game.showBlood) this.game.temp = Text.txtON;
        else                    this.game.temp = Text.txtOFF;
        this.game.cfont.drawString(g, this.game.temp, this.game.width-this.nameX-this.game.cfont.stringWidth(this.game.temp), this.nameY+this.game.cfont.getHeight()*4);

        // The selected row is redrawn in cfont2 over the normal one on every frame except when
        // currframe is a multiple of 10, so the highlight blinks; it is hidden while a popup is
        // open, and the help text follows the selection here.
        if(!this.game.dvpopup.IsActive() && (this.game.currframe%10)!=0)
        {
            switch(this.cursor)
            {
                case OptionsScreen.OO_SOUNDFX:
                    // Effects volume
                    this.game.cfont2.drawString(g, Text.txtEFFECTSVOL, this.nameX, this.nameY+this.game.cfont2.getHeight()*0);
                    if(this.game.mute)  this.game.temp = Text.txtOFF;
                    else                this.game.temp = Text.txtON;
                    this.game.cfont2.drawString(g, this.game.temp, this.game.width-this.nameX-this.game.cfont2.stringWidth(this.game.temp), this.nameY+this.game.cfont2.getHeight()*0);
                    this.help = Text.txtOPTIONSHELP;
                    break;
                case OptionsScreen.OO_DISPLAY:
                    // Display
                    this.game.cfont2.drawString(g, Text.txtDISPLAY, this.nameX, this.nameY+this.game.cfont2.getHeight()*2);
                    if(this.game.dvrender.isFullScreen())   this.game.temp = Text.txtFULLSCREEN;
                    else                                    this.game.temp = Text.txtWINDOWED;
                    this.game.cfont2.drawString(g, this.game.temp, this.game.width-this.nameX-this.game.cfont2.stringWidth(this.game.temp), this.nameY+this.game.cfont2.getHeight()*2);
                    this.help = Text.txtDISPLAYHELP;
                    break;
                case OptionsScreen.OO_BLOOD:
                    // Blood
                    this.game.cfont2.drawString(g, Text.txtBLOOD, this.nameX, this.nameY+this.game.cfont2.getHeight()*4);
                    if(this.game.showBlood) this.game.temp = Text.txtON;
                    else                    this.game.temp = Text.txtOFF;
                    this.game.cfont2.drawString(g, this.game.temp, this.game.width-this.nameX-this.game.cfont2.stringWidth(this.game.temp), this.nameY+this.game.cfont2.getHeight()*4);
                    this.help = Text.txtOPTIONSHELP;
                    break;
            }
        }

        this.game.sprTextbar.setPosition(this.game.x, this.game.height-this.game.sprTextbar.getHeight());
        this.game.sprTextbar.paint(g);
        // The help text is vertically centred in the bottom text bar.
        this.game.smallfont.drawString(g, this.help, this.border, this.game.sprTextbar.getY()+this.game.sprTextbar.getHeight()/2-this.game.smallfont.getHeight()/2);

        if(!this.game.dvpopup.IsActive())
        {
            this.game.cmdY = (short)(this.game.height-this.game.COMMANDH);
            this.game.drawCommand(g, Game.GC_SAVE, Game.BT_RIGHT);

            g.setColor(Color.BLACK);
            int fx = this.game.wcenter-this.game.smallfont.stringWidth(this.game.strToSave)/2;
            // The division comes first: height 610 gives 610/20 = 30, then 30*17 = 510.
            int fy = this.game.height/20*17;
            g.fillRect(fx-2,fy-2,this.game.smallfont.stringWidth(this.game.strToSave)+2,this.game.smallfont.getHeight()+2);
            this.game.smallfont.drawString(g, this.game.strToSave, fx, fy);

        }

        this.game.dvwipe.paint(g);
        // Once the wipe finishes the exit flag is set, so doNext runs at the start of the next
        // Render.
        if(this.game.dvwipe.isComplete()) this.exit = OptionsScreen.EXIT_SAVE;

        this.game.showFPS(g);
    }

    public void keyReleased(KeyEvent e)
    {
        // Keys are ignored while a wipe runs or an exit is pending, so the closing transition
        // cannot be interrupted.
        if(this.game.dvwipe.IsActive() || this.exit > 0) return;

        switch(e.getKeyCode())
        {
            case KeyEvent.VK_SPACE: /* space */
            case KeyEvent.VK_ENTER: /* enter */
            case KeyEvent.VK_RIGHT:
                this.doRight();
                break;
            case KeyEvent.VK_LEFT:
                this.doLeft();
                break;
            case KeyEvent.VK_DOWN:
                // move the cursor down to the next option
                this.cursor++;
                // Wrapping keeps the byte cursor in 0..OO_TOTAL-1; down from 2 goes to 0.
                if(this.cursor >= OptionsScreen.OO_TOTAL) this.cursor = OptionsScreen.OO_SOUNDFX;
                this.game.wavSound[Game.WAV_CURSOR].Replay();
                break;
            case KeyEvent.VK_UP:
                // move the cursor up to the previous option
                this.cursor--;
                // Up from 0 gives -1, which wraps to OO_TOTAL-1 = 2.
                if(this.cursor < 0) this.cursor = (OptionsScreen.OO_TOTAL-1);
                this.game.wavSound[Game.WAV_CURSOR].Replay();
                break;
            case KeyEvent.VK_ESCAPE: /* escape */
                // Escape does not close the screen at once: it starts the wipe, and Render turns
                // the wipe's completion into a save and hide.
                this.game.dvwipe.BlindsOut(Game.NUM_BLINDS);
                this.game.wavSound[Game.WAV_SLIDE].Replay();
                break;
        }
    }



    public void mousePressed(MouseEvent e)
    {
        if(this.game.dvwipe.IsActive() || this.exit > 0) return;
        if(this.game.clickCommand(e, Game.BT_RIGHT))
        {
            this.game.dvwipe.BlindsOut(Game.NUM_BLINDS);
            this.game.wavSound[Game.WAV_SLIDE].Replay();
            return;
        }
        // linerow steps 0, 2, 4 to match the row offsets Render uses, so each hit box covers one
        // font height of its row.
        int linerow = 0;
        for(int i=0; i<OptionsScreen.OO_TOTAL; i++, linerow+=2)
        {
            if(dvUtil.clickRect(e, this.nameX, this.nameY+this.game.cfont.getHeight()*linerow, this.game.width-this.nameX, this.game.cfont.getHeight()))
            {
                // Clicking the selected row changes its value; clicking another row only moves the
                // cursor.
                if(this.cursor == i) this.doRight();
                else                 this.cursor = (byte)i;
                this.game.wavSound[Game.WAV_CURSOR].Replay();
                return;
            }
        }
    }

    /**
     * Every option has two states, so left and right both flip the selected one; unmuting restarts
     * the music and muting stops it.
     */
    void doLeft()
    {
        this.game.wavSound[Game.WAV_MGUN].Replay();
        switch(this.cursor)
        {
            case OptionsScreen.OO_SOUNDFX:
                this.game.mute = !this.game.mute;
                if(this.game.mute) this.game.StopMusic();
                else               this.game.PlayMusic();
                break;
            case OptionsScreen.OO_DISPLAY:
                this.game.dvrender.ToggleFullscreen();
                break;
            case OptionsScreen.OO_BLOOD:
                this.game.showBlood = !this.game.showBlood;
                break;
        }
    }

    /**
     * Also reached by space, enter and a click on the already selected row.
     */
    void doRight()
    {
        this.game.wavSound[Game.WAV_MGUN].Replay();
        switch(this.cursor)
        {
            case OptionsScreen.OO_SOUNDFX:
                this.game.mute = !this.game.mute;
                if(this.game.mute) this.game.StopMusic();
                else               this.game.PlayMusic();
                break;
            case OptionsScreen.OO_DISPLAY:
                this.game.dvrender.ToggleFullscreen();
                break;
            case OptionsScreen.OO_BLOOD:
                this.game.showBlood = !this.game.showBlood;
                break;
        }
    }

    /**
     * Hide resets the wipe but not exit; Show clears exit through reset before the screen is used
     * again.
     */
    void doNext()
    {
        // save the settings
        this.game.SaveSettings();

        this.Hide();
    }

};
