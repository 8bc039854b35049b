package com.miralia.gossip.homeplatform.gui2;

import com.miralia.agent.AgentID;
import com.miralia.agent.MobileAgent;
import com.miralia.agent.NetworkConnection;
import com.miralia.agent.OwnerID;
import com.miralia.agent.Refusal;
import com.miralia.agent.event.AgentEvent;
import com.miralia.agent.event.AgentListener;
import com.miralia.agent.event.RoomEvent;
import com.miralia.agent.event.RoomListener;
import com.miralia.gossip.global.interfaces.IGossipAgent;
import com.miralia.gossip.homeplatform.HomeInfo;
import com.miralia.gossip.homeplatform.gui2.balloondialog.DialogFactory;
import com.miralia.gossip.homeplatform.gui2.balloondialog.DialogManager;
import com.miralia.gossip.homeplatform.gui2.dialog.AgentAwayPanel;
import com.miralia.gossip.homeplatform.gui2.dialog.AgentEditorPanel;
import com.miralia.gossip.homeplatform.gui2.dialog.DialogView;
import com.miralia.gossip.homeplatform.gui2.dialog.MessagePanel;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;
import com.miralia.util.Random;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Playground shape representing a gossip agent.
 */
public final class AgentShape extends JComponent implements CircularShape,
        RoomListener, AgentListener, MouseListener, MouseMotionListener,
        Serializable {
    private static final long serialVersionUID = -3610910445372110287L;

    /**
     * Consider using boolean to circumvent the ultra performance loss when
     * disabling logs.
     */
    private static LogTopic debug = Log.topic("AgentShape");

    private static LogTopic error = Log.topic("AgentShape Error");

    private static final float BASE_WANDERING_CHANCE = 0.005f;

    private static final float DISTANCE_TO_TARGET_EPSILON = 2f;

    private final static float TWO_PI = 2 * (float)Math.PI;

    private static Point[] positionLookupTable = null;

    private final static float HALF_PI = (float)Math.PI / 2f;

    public static final int DEFAULT_WIDTH = 50;

    //--------------------------------------------------------------------------
    // State-logic
    //--------------------------------------------------------------------------

    public interface State extends Serializable {

        /** Called upon entering a state.
         * @param previousState The previous state we were in
         */
        public void enterState(State previousState);

        /** Called upon leaving a state.
         * @param nextState The state we are going to enter
         */
        public void leaveState(State nextState);

        /** Whether the shape is currently allowed to perform
         * communication with the user (being dragged, drawing
         * balloon dialogs). */
        public boolean isDraggable();

        /** Called upon a new frame.
         */
        public void nextFrame();
    }

    /**
     * The state the agent is currently in.
     * depending on the state we draw different global frames ad behave differently
     */
    State MOVING_TO_TARGET = new MovingToTarget();

    State WANDERING = new Wandering();

    State LEAVING = new Leaving();

    State AWAY = new Away();

    State SITTING = new Sitting();

    State RIGID = new Rigid();

    State ANIMEAWAY = new AnimeAway();

    /**
     * The states are instance fields because they are inner classes bound to this shape. A fresh
     * shape starts in SITTING.
     */
    private State state = SITTING;

    /** Guards the state changes of the shapes: the state field itself is replaced. */
    private static final Object STATE_LOCK = new Object();

    class MovingToTarget extends AbstractMovementState {
        private final int CRUISE_SPEED = 25;

        public void enterState(State state) {
            setSpeed(CRUISE_SPEED);
        }

        public void leaveState(State nextState) {
            setTarget(null); //This shape has no target, to let it "sit"
        }

        public void targetReached() {
            //Just overwriting, it isn't used.
        }

        protected void obstacleHit() {
            // The cleared target makes nextFrame idle. The shape stays in MOVING_TO_TARGET until
            // something else changes the state.
            setTarget(null);
            targetReached();
        }

        public String toString() {
            return "MOVING_TO_TARGET";
        }
    }

    class Wandering extends AbstractMovementState {
        private final int WANDERING_SPEED = 5;

        public void enterState(State state) {
            setSpeed(WANDERING_SPEED);
            setRandomTarget();
        }

        public void leaveState(State nextState) {
            setTarget(null);
        }

        protected void targetReached() {
            changeState(SITTING);
        }

        protected void obstacleHit() {
            // A wanderer that gets stuck picks a fresh random point inside WANDER_AREA instead of
            // stopping.
            setRandomTarget();
        }

        private void setRandomTarget() {
            int x = Playground.WANDER_AREA.x + Random.Integer(Playground.WANDER_AREA.width);
            int y = Playground.WANDER_AREA.y + Random.Integer(Playground.WANDER_AREA.height);

            setTarget(x, y);
        }

        public String toString() {
            return "WANDERING";
        }
    }

    class Leaving implements State, AnimatedObject {
        float increment;

        Leaving() {
            increment = (float)(TWO_PI / 10.6);
        }

        public void enterState(State s) {
            if (bookmarks != null)
                bookmarks.changeState(BookmarkContainer.AWAY_WITH_AGENT);
        }

        public void leaveState(State s) {
            // Going on to ANIMEAWAY keeps the container in AWAY_WITH_AGENT, so it is only put back
            // on the agent when leaving ends any other way.
            if ((bookmarks != null)
                    && (s != ANIMEAWAY)) {
                bookmarks.changeState(BookmarkContainer.ON_AGENT);
            }
        }

        public void nextFrame() {
            setOrientation(getOrientation() + increment);
        }

        public String toString() {
            return "LEAVING";
        }

        public boolean isDraggable() {
            return false;
        }
    }

    class Sitting implements State, AnimatedObject {
        public Sitting() {
        }

        public void enterState(State s) {
        }

        public void leaveState(State s) {
            // The intro greeting is only shown when the shape starts wandering while sitting
            // exactly on its home location.
            if (s == WANDERING && getLocation().equals(getHomeLocation())) {
                getDialogManager().requestDialog(DialogFactory.DIALOG_INTRO_GREETING);
            }
        }

        public void nextFrame() {
            // Activity is the chance per frame of starting to wander, compared against a uniform
            // number in [0, 1).
            if (Math.random() < getActivity()) {
                //We should do something
                changeState(WANDERING);
            }
        }

        public String toString() {
            return "SITTING";
        }

        public boolean isDraggable() {
            return true;
        }
    }

    class Rigid extends Sitting {
        Rigid() {
            super();
        }

        public void nextFrame() {
        }

        public String toString() {
            return "RIGID";
        }
    }

    class Away implements State {
        public void nextFrame() {
        }

        public void enterState(State s) {
            // Disabling also hides the shape and moves it to the freezed layer (see setEnabled).
            setEnabled(false);
            if (bookmarks != null)
                bookmarks.changeState(BookmarkContainer.AWAY_WITH_AGENT);
            setOrientation(0);
        }

        public void leaveState(State s) {
            setEnabled(true);
            if (bookmarks != null)
                bookmarks.changeState(BookmarkContainer.ON_AGENT);
            // While hidden, other shapes may have moved onto this location, so collision is
            // checked again as soon as the shape shows.
            playground.detectCollision(AgentShape.this, getLocation());
        }

        public String toString() {
            return "AWAY";
        }

        public boolean isDraggable() {
            return false;
        }
    }

    class AnimeAway implements State {
        int speed = 20;

        int width = AgentShape.this.getWidth();

        int height = AgentShape.this.getHeight();

        int initWidth = getWidth();

        int initHeight = getHeight();

        public void nextFrame() {
            // The shape keeps spinning until setOrientation snaps it to exactly 0, and only then
            // becomes AWAY.
            if (getOrientation() != 0) {
                float end = (float)(TWO_PI / 10.6);

                if ((getOrientation() >= TWO_PI - end - 0.5f) && getOrientation() <= 6.3831854f) {
                    setOrientation(0);
                } else
                    setOrientation(getOrientation() + end);
            } else
                changeState(AWAY);
        }

        private void animeIcon() {
            Image im = icon.getMainImage();
            Image icon_falling = bookmarks.getIcon().getMainImage();

            while ((width > 5) && (height > 5)) {
                if (height > 50) {
                    height -= 2;
                } else
                    height -= 1;

                if (height <= 50) {
                    width -= 2;
                }

                Point p = getLocation();
                int x = p.x + getWidth() / 2 - width / 2;
                int y = p.y + (getHeight() - height) / 2 - height / 2;

                float orientation = TWO_PI / 4;

                //Make it look like the shape is shrinking while entering the bookmark
                int radius = getRadius() - bookmarks.getRadius();
                int x_bmc = p.x + (int)(Math.cos(orientation) * radius);
                int y_bmc = p.y + (int)(Math.sin(orientation) * radius);

                icon_falling.getScaledInstance(width / 2, height / 2, Image.SCALE_AREA_AVERAGING);
                try {
                    Thread.currentThread().sleep(speed);
                } catch (Exception e) {
                }
            }
        }

        public void enterState(State s) {
            width = icon.getIconWidth();
            height = icon.getIconHeight();
        }

        public void leaveState(State s) {
        }

        public String toString() {
            return "ANIMEAWAY";
        }

        public boolean isDraggable() {
            return false;
        }
    }

    /**
     * Abstract superclass for all states that involve movement
     */
    abstract class AbstractMovementState implements State, AnimatedObject {
        private int speed = 1;

        /* Determines the maximum orientation change per frame. The higher ,
         * this value, the faster the shape will turn. This maximum is always
         * applied, it does not depend on the distance to the target angle.
         */
        protected final float ABS_ROTATION_INCREMENT = TWO_PI / 16f;

        /**
         * The smallest rotation increment that the shape can actually turn.
         * Shapes can turn smaller increments than the arithmatical precision.
         * In these cases the angle is supposed to be equal to the target
         * angle.
         */
        protected final float ROTATION_EPSILON = 0.000001f;

        /** Reused as the return value of determineNewLocation. */
        private Point newLocation = new Point();

        private Point newlocation = new Point();

        /**
         * This method is called when the target of this shape has been reached.
         * The extending class may now perform necessary state transitions.
         */
        protected abstract void targetReached();

        /**
         * This method is called when an obstacle has been found. Step size
         * has already been decreased and it appears to be impossible to go
         * on. Nothing is done with this message in this abstract class.
         */
        protected abstract void obstacleHit();

        public abstract void enterState(State prev);

        public abstract void leaveState(State next);

        /**
         * Called when a new frame is requested for this shape to be drawn.
         * This is at capacity if this is a wandering-shape. This method is
         * called before this shape is painted.
         */
        public void nextFrame() {
            Point center = AgentShape.this.getLocation();
            Point target = AgentShape.this.getTarget();
            // Without a target a movement state does nothing each frame, for example after
            // obstacleHit or leaveState cleared it.
            if (target == null) {
                return;
            }
            // Within 2 px (squared distance below 4) the shape snaps onto the target, so truncated
            // steps cannot leave it just short.
            if (center.distanceSq(target) < DISTANCE_TO_TARGET_EPSILON * DISTANCE_TO_TARGET_EPSILON) {
                AgentShape.this.setLocation(target);
                targetReached();
            } else {
                move(center, target);
            }
        }

        /**
         * This method is called when a movable shape shall be moved. (Move
         * means: it should change location AND it's orientation).
         * this method determines automatically all new stuff. It uses the
         * speed and orientation that have been set. This way it is possible
         * to connect this algorithm with external speed setting devices or
         * or something.
         * @param current The current position of the shape.
         * @param direction The direction of the target of the shape.
         */
        protected void move(Point current, Point direction) {
            AgentShape.this.setOrientation(determineNewOrientation(AgentShape.this.getOrientation(), AgentShape.this.getTargetOrientation()));
            Point newLocationAccordingToSpeed = determineNewLocation(current, direction);

            Point newLocationAfterCollision = AgentShape.this.playground.
                    getNearestAvailablePoint(current, newLocationAccordingToSpeed, getRadius());

            //This line lets the users get stuck on walls. It can be solved by making a good
            //getNearestAvailablePoint. Or just ignore the problem.
            boolean detectedCollision = AgentShape.this.playground.collidesWithShape(AgentShape.this,
                    newLocationAfterCollision);

            // If the collision check moved the point, or it still overlaps a shape, the step is
            // retried at half speed. With speed 25 the tries are 25, 12, 6 and 3; below 4,
            // obstacleHit is called instead of moving.
            if (!newLocationAccordingToSpeed.equals(newLocationAfterCollision) || detectedCollision) {
                int oldSpeed = getSpeed();

                if (oldSpeed < 4) {
                    obstacleHit();
                } else {
                    setSpeed(oldSpeed / 2);
                    move(current, direction);
                    // The halved speed only applies to the nested try; the state's own speed is
                    // restored afterwards.
                    setSpeed(oldSpeed);
                }
            } else {
                AgentShape.this.setLocation(newLocationAfterCollision);
            }
        }

        /**
         * Determines the next location on the way to the target.
         * depends on speed.
         * Uses newLocation as its return value and is overridable.
         * The return value MAY BE EQUAL TO start OR end, so do not modify
         * those. You may however modify the return value and omit start / end.
         * the return value is allowed to point outside the world.
         * @param current The starting position
         * @param direction The target position
         * @return The next location
         */
        protected Point determineNewLocation(Point current, Point direction) {
            //Euclidean delta's
            int dx = direction.x - current.x;
            int dy = direction.y - current.y;

            //Distance
            double length = current.distance(direction);

            //The value that's multiplied with dx and dy. If the distance is too long, the factor would be above 0.5,
            //which cuases the shape to "teleport". Especially when the user is away from the playground this causes
            //the agent to be teleported every 200ms, which is highly annoying.
            double factor = Math.min(speed / length, 0.5);

            // newLocation is one Point per state that is overwritten on every call. Callers must
            // use the result before the next call and must not keep it.
            newLocation.x = current.x;
            newLocation.y = current.y;
            // The int casts truncate toward zero, so very small steps along one axis move nothing
            // on that axis.
            newLocation.translate((int) (factor * dx),
                    (int) (factor * dy));

            return newLocation;
        }

        /**
         * Calculates the next orientation (that has to be between current
         * and target). Does obey by the maximum increment constant.
         * @param current The current angle of the shape
         * @param target The target angle of the shape
         * @return The changed angle.
         */
        protected float determineNewOrientation(float current, float target) {
            float dist = Math.abs(current - target);
            // The turn per frame is at most TWO_PI/16 in rotationDirection, wrapped back into
            // 0..TWO_PI. Inside that range it jumps straight to the target angle, and below
            // ROTATION_EPSILON it is left unchanged.
            if (dist > ABS_ROTATION_INCREMENT) {
                float next = current + (ABS_ROTATION_INCREMENT * rotationDirection);
                if (next > TWO_PI) {
                    next = next - TWO_PI;
                } else if (next < 0) {
                    next = next + TWO_PI;
                }
                return next;
            } else if (dist > ROTATION_EPSILON) {
                return target;
            }
            return current;
        }

        public void setSpeed(int s) {
            speed = s;
        }

        public int getSpeed() {
            return speed;
        }

        public boolean isDraggable() {
            return true;
        }
    }

    //--------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------

    /**
     * Creating a regular agentShape instance
     * @param homeLocation
     * @param _index
     * @param networkStatus
     */
    public AgentShape(Point homeLocation, int _index,
            NetworkConnection networkStatus) {
        super();
        theActionPerformer = new ActionPerformer();
        this.networkStatus = networkStatus;

        // The index is shifted by one so that index 0 still gets a non-zero activity. For example,
        // _index 2 gives myIndex 3 and a wandering chance of 0.015 per frame.
        myIndex = _index + 1;
        setActivity(getIndex() * BASE_WANDERING_CHANCE);

        setHomeLocation(homeLocation);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * This method is not to be called except when this agent is not placed
     * onto the map.
     * Initializing an agent is only done once. Reinitializing when turning on
     * and off agents is supposed to be done by the bookmark containers.
     * @param playground The container to be used as playground
     */
    public void initialize(Playground playground, MessageGlass messageGlass) {
        this.playground = playground;
        this.messageGlass = messageGlass;

        //To be set before "setEnabled"
        icon = new AgentShapeIcon(getIndex());

        //Determine THE_RADIUS: some offset per icon-size
        THE_RADIUS = (int) (icon.getRadius());

        //These have to be set before any setLocation is called
        super.setSize(icon.getIconWidth(), icon.getIconHeight());
        // setEnabled also calls setLayer, which needs playground and the radius set above.
        setEnabled(enabled);
        setLocation(getHomeLocation());

        setOrientation(0);

        // myAgentID must already be set, by setGossipAgent, before initialize is called.
        setToolTipText(myAgentID.getName());
        debug.println("agent " + myAgentID.getName() + " initialized");

        // Every shape starts away and hidden, until an agent is connected through a room event.
        changeState(AWAY);
    }

    /**
     * Returns true if this Agent can communicate
     * @return true if this Agent can communicate
     */
    public boolean canCommunicate() {
        // Only a draggable state lets the shape show dialogs or be locked.
        return state.isDraggable();
    }

    /**
     * Return true if this Agent is away
     * @return whether this Agent is away
     */
    public boolean isAway() {
        // Leaving and the shrink animation count as away too, so the away panel already shows
        // during departure.
        return (state == AWAY || state == LEAVING || state == ANIMEAWAY);
    }

    /**
     * Returns the date when this agent will return
     * @return the date when this agent will return
     */
    public Date getReturnDate() {
        return returnDate;
    }

    /**
     * Sets the dialog manager for this Agent
     * @param theDialogManager the dialog manager for this Agent
     */
    public void setDialogManager(DialogManager theDialogManager) {
        this.theDialogManager = theDialogManager;
    }

    /**
     * Gets the dialog manager for this Agent
     * @return the dialog manager for this Agent
     */
    public DialogManager getDialogManager() {
        return theDialogManager;
    }

    /**
     * This method lets the agent wander around again (not only when debugging
     * anymore).
     */
    public void forceWandering() {
        // unlock may already have moved the shape to SITTING. Wandering then follows if the shape
        // can still communicate.
        unlock();
        if (canCommunicate())
            changeState(WANDERING);
    }

    /**
     * This method gives the agent a (new) bookmarkcontainer to pair onto.
     * @param bookmarks The bookmarkcontainer to be paired onto
     */
    public void pair(CircularShape bookmarks) {
        if (!(bookmarks instanceof BookmarkContainer))
            return;
        // The last wallet is recorded before the identity check, so giving the same container
        // again still counts as the last given.
        setLastWallet((BookmarkContainer) bookmarks);
        if (this.bookmarks == bookmarks)
            return;
        // The field is assigned before bookmarks.pair(this). If the container calls pair back with
        // this shape, the identity check above ends the exchange.
        this.bookmarks = (BookmarkContainer) bookmarks;
        repositionBookmarks();
        if (mediator != null) {
            mediator.setBookmarkContainer(this.bookmarks);
        }
        bookmarks.pair(this);
        // While locked, the wallet is paired silently, without the dialog.
        if (STATECHANGE_LOCKED == false)
            requestDialog(DialogFactory.DIALOG_WALLET_GIVEN);
    }

    private BookmarkContainer theLastBookmarkGiven = null;

    public BookmarkContainer getLastWallet() {
        return theLastBookmarkGiven;
    }

    public BookmarkContainer getCurrentBookmarkContainer() {
        return (BookmarkContainer) getPair();
    }

    private void setLastWallet(BookmarkContainer btc) {
        theLastBookmarkGiven = btc;
    }

    /**
     * Small helper method to reposition the bookmarks in such a way that they
     * are connected to ourselves. This method will take the icon-rotation into
     * account.
     */
    private void repositionBookmarks() {
        Point location = getLocation();
        if (bookmarks != null) {
            //TODO: Why isn't the PositionLookupTable fast enough?
            if (positionLookupTable == null) {
                // The table is static: it is built once from the radii of the first shape and
                // container that need it, and then shared by every AgentShape.
                createPositionLookupTable();
            }

            Point key = keyForAngle(getRadius());
            bookmarks.setLocation(location.x + key.x, location.y + key.y);
        }
    }

    private Point keyForAngle(float a) {
        // The icon turns in 17 steps of 0.36959913 radians; round to the nearest step.
        int nsteps = ((int) ((0.18479957f + icon.getRotation())
                / 0.36959913f));
        // The modulo wraps a rotation just under TWO_PI back to step 0. For example, 6.2 gives
        // step 17, which becomes 0.
        return (positionLookupTable[nsteps % 17]);
    }

    private void createPositionLookupTable() {
        if (positionLookupTable == null) {
            debug.println("Initializing position lookup table.");
            positionLookupTable = new Point[17];
            // This needs bookmarks to be non-null; repositionBookmarks only calls it inside that
            // check.
            int radius = getRadius() - bookmarks.getRadius();

            for (int i = 0; i < 17; i++) {
                // Each entry places the container's center the difference of the two radii away,
                // at the middle of a step plus HALF_PI. At rotation 0 the container therefore sits
                // below the agent's center, on the opposite side of the head.
                positionLookupTable[i] = new Point((int) (Math.cos(0.18479957f
                        + 0.36959913f * i + HALF_PI) * radius),
                        (int) (Math.sin(0.18479957f + 0.36959913f * i + HALF_PI)
                                * radius));
            }
            debug.println("Position lookup table initialized.");
        }
    }

    /**
     * This method unpairs this shape from another shape. The shape can be
     * called in a situation when this shape is supposed to be stored in
     * other shape. There should from now on be no pairing between this shape
     * and the shape given as param. Both shapes should update their connection
     * to eachother. This method informs the bookmark container.
     */
    public void unpair() {
        if (bookmarks == null)
            return;
        requestDialog(DialogFactory.DIALOG_WALLET_TAKEN);
        BookmarkContainer oldbmc = bookmarks;
        // The field is cleared before oldbmc.unpair(). If the container calls back into unpair, it
        // finds null and returns.
        bookmarks = null;
        if (mediator != null) {
            mediator.setBookmarkContainer(null);
        }
        oldbmc.unpair();
    }

    /**
     * This method unparses this shape from another shape. It will not inform
     * the other shape, and it will not ask a question informing the user.
     * This method can be called when this shape has been unpaired by another
     * shape in an automatic way. In that case the movement of this agent will
     * be sent by the BookmarkContainer. This preveents a lot of spaghetti code
     * where the Agent has to ask the user some questions that are not related
     * to it at all. And it also prevents obscuring connections for the user.
     */
    public void unpairOnCommand() {
        if (bookmarks == null)
            return;
        // This is the same as unpair but without the dialog, for unpairing that the container
        // itself started.
        BookmarkContainer oldbmc = bookmarks;
        bookmarks = null;
        if (mediator != null) {
            mediator.setBookmarkContainer(null);
        }
        oldbmc.unpair();
    }

    public CircularShape getPair() {
        return bookmarks;
    }

    /**
     * This method is to be used for checking if we do not pair a Bookmark
     * twice. It checks whether we are already bound to another bookmark.
     * Beware to not confuse this with the situation when we have so-called
     * "enabled" bookmarks that are actually just bound to an agent but not
     * visible at the moment.
     */
    public boolean hasBookmarks() {
        return (bookmarks != null);
    }

    /**
     * Show the AgentShape's BookmarkContainer's property editor.
     * TODO Why don't we have a method to create the bookmark container?
     * TODO Assess the undefined behavior of this method
     */
    public void showBookmarkEditor() {
        if (bookmarks != null) {
            bookmarks.showPropertyEditor();
        }
    }

    /**
     * This method return the chance that an agent goes somewhere else by itself.
     * This chance is between 0 and 1. This is used so when an agent is
     * spontaneously wandering, he might decide to don't do it because of his
     * activity-level.
     */
    public void setActivity(float c)
    {
        wanderingChance = c;
    }

    public float getActivity() {
        return wanderingChance;
    }

    /**
     * Enables the shape again. Thus makes it showing up again.
     * This happens when an agent returns home.
     * @param enabled Show or hide the shape
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        super.setVisible(enabled);
        icon.setEnabled(enabled);
        if (bookmarks != null)
            bookmarks.setEnabled(enabled);
        // Visibility follows enabled. Disabled shapes sit on the freezed layer, enabled ones on
        // the agent layer.
        if (enabled)
            setLayer(Playground.AGENT_LAYER);
        else
            setLayer(Playground.FREEZED_LAYER);
        repaint(500);
    }

    /**
     * This method selects or deselects the agent...
     * Because of the sudden event at hand, this method is not synchronized on the
     * state but could call the change state as of a normal flow.
     * @param hoverOnMe Shows or removes the balloon dialog
     * This however needs locks.
     */
    public void setHoverOver(boolean hoverOnMe) {
        // setSelected(true) first switches to MOVING_TO_TARGET, and RIGID then replaces it, so a
        // hovered shape ends up rigid.
        setSelected(hoverOnMe);
        if (hoverOnMe)
            changeState(RIGID);
        else
            changeState(SITTING);
    }

    public GossipMediator getMediator() {
        return mediator;
    }

    /**
     * This field contains an instance of an inner class, performing
     * a sort of meta actions upon the underlying shape.
     * It is initialized in the constructor.
     */
    public transient ActionPerformer theActionPerformer;

    /**
     * Convencience methods do the needed caching internally, and are executed
     * at every invocation
     * @return
     */
    public ActionPerformer getActionPerformer() {
        // The performer is transient and so null after deserialisation; it is recreated on first
        // use.
        if (theActionPerformer == null)
            theActionPerformer = new ActionPerformer();
        return theActionPerformer;
    }

    public void setGossipAgent(IGossipAgent agent) {
        // The old agent's listener is removed before the new one is added, so only one agent
        // reports to this shape.
        if (myAgent != null)
            myAgent.removeAgentListener(this);
        agent.addAgentListener(this);
        myAgent = agent;
        myAgentID = agent.getAgentID();

        mediator = new GossipMediator(myAgent);
        mediator.setIndex(getIndex());
        setToolTipText(myAgentID.getName());

        // debug is static, so the last agent set names the log topic for every shape.
        debug = Log.topic("AgentShape [" + myAgentID.getName() + "]");
    }

    /**
     * Agents must have their agentlisteners correctly handled or else
     * they will result in memory leaks, because the agent will still
     * hold a refrence to the AgentShape if you do not remove the shape
     * as a listener.
     * @return
     */
    public IGossipAgent getGossipAgent() {
        return myAgent;
    }

    public AgentID getAgentID() {
        return myAgentID;
    }

    /**
     * Get the ID for this AgentShape.
     */
    public int getIndex() {
        return myIndex;
    }

    /**
     * The agent shape's bounds are in a CircularEntity a circle that may
     * overlay other components.
     * This method is actually located at the position it is, such that the
     * CircularEntity will be able to draw itself at the requested location.
     * @param x
     * @param y
     */
    public void setLocation(int x, int y) {
        // x and y are the center. The component origin is the top-left corner, one radius up and
        // left. Component.setLocation(Point) also ends up here, so both overloads take centers,
        // while getLocation returns the center as well.
        super.setLocation(x - getRadius(), y - getRadius());
        repositionBookmarks(); //Also set their location.
    }

    private transient Point messageOffset = null;

    private Point getOffset() {
        if (messageOffset == null) {
            messageOffset = SwingUtilities.convertPoint(playground, 0, 0,
                    messageGlass);
        }

        return messageOffset;
    }

    /**
     * Returns the center of this Shape.
     */
    public Point getLocation() {
        Point loc = super.getLocation();
        // This is the inverse of setLocation: the top-left corner plus the radius, so a round trip
        // keeps the shape in place.
        loc.translate(getRadius(), getRadius());
        return loc;
    }

    /**
     * The radius is the size of the circle that this agent shows.
     * We have different values for the width of this shape. When dragging
     * we use the width of the dragged image. When selected or when idle,
     * we need the width of the icon.
     * @see #THE_RADIUS
     */
    public final int getRadius() {
        return THE_RADIUS;
    }

    private int THE_RADIUS = 0;

    /**
     * The target that shall be reached within a short long time
     */
    private Point target = new Point();

    /**
     * Sets the new target to this agent shape.
     * @param the_target new target of this agent (maybe null)
     */
    public void setTarget(Point the_target) {
        // The passed Point itself is kept, not a copy. A later setTarget(x, y) or a drag writes
        // into that same object.
        target = the_target;

        if (the_target == null)
            return;
        int x = getTarget().x - getLocation().x;
        int y = getTarget().y - getLocation().y;

        // determine the angle made by this vector
        float angle = (float) Math.atan2(y, x);

        // BUT!! our head is 90 degrees rotated..
        angle += HALF_PI;

        setTargetOrientation(angle);
    }

    /**
     * Sets the target for this agent.
     * Initializes the point if not present.
     * @param x the x-location of the target
     * @param y the y-location of the target
     */
    public void setTarget(int x, int y) {
        // This reuses the current target Point. After setTarget(null) a fresh one is made.
        if (target == null)
            target = new Point();
        target.x = x;
        target.y = y;
        setTarget(target);
    }

    public Point getTarget() {
        return target;
    }

    public boolean hasTarget() {
        return (target != null);
    }

    /**
     * The orientation that this agent shape is supposed to use, one frame
     * from now. In other words, as soon as possible this agent shape will
     * be rotated to this target.
     */
    private float targetOrientation = 0f;

    private float currentOrientation = 0f;

    /** Either 1f or -1f, determines the direction in which
     * the shape is going to turn. */
    private float rotationDirection = 1f;

    /**
     * Sets the target angle for this shape.
     * Ensures the result not to be greater than TWO_PI or smaller than 0.
     * @param newTargetOrientation
     */
    public void setTargetOrientation(float newTargetOrientation) {
        while (newTargetOrientation > TWO_PI) {
            newTargetOrientation -= TWO_PI;
        }

        while (newTargetOrientation < 0) {
            newTargetOrientation += TWO_PI;
        }

        // An unchanged target returns before rotationDirection is recomputed, so the direction
        // chosen earlier stays.
        if (targetOrientation == newTargetOrientation)
            return;

        targetOrientation = newTargetOrientation;

        float delta = targetOrientation - currentOrientation;
        if (delta >= 0)
            rotationDirection = 1f;
        else
            rotationDirection = -1f;
        // The shape turns the shorter way round. For example, current 0.2 and target 6.0 give
        // delta 5.8, which is more than PI, so it turns backwards through 0. The direction is
        // fixed against the orientation at the moment the target is set.
        if (Math.abs(delta) > Math.PI)
            rotationDirection = -rotationDirection;
    }

    /**
     * Returns the target orientation.
     * @return the target orientation
     */
    public float getTargetOrientation() {
        return targetOrientation;
    }

    /**
     * Sets the new orientation of this agent.
     * Ensures that the angle is smaller than TWO_PI but greater than 0.
     * @param newOrientation the new orientation of this agent
     */
    public void setOrientation(float newOrientation) {
        while (newOrientation > TWO_PI) {
            newOrientation -= TWO_PI;
        }

        while (newOrientation < 0) {
            newOrientation += TWO_PI;
        }

        if (currentOrientation == newOrientation)
            return;

        currentOrientation = newOrientation;
        icon.setRotation(currentOrientation);
        repositionBookmarks(); // Also set the orientation for bookmark container
        repaint(100L);
    }

    /**
     * Returns the current orientation of this agent
     * @return the current orientation of this agent
     */
    public float getOrientation() {
        return (currentOrientation);
    }

    public void nextFrame() {
        // STATE_LOCK is static, so frames and transitions of all shapes are serialised together.
        // States call changeState from inside nextFrame, which works because Java monitors are
        // reentrant.
        synchronized (STATE_LOCK) {
            state.nextFrame();
        }
    }

    /**
     * Checks whether we can send this agent away!
     */
    final void agentAtExit() {
        // This deselects first, so the mouse press does not leave the shape in MOVING_TO_TARGET
        // while it is leaving.
        setSelected(false); //Now we actually do set a selected (but highly transparent) thinking that the mouse
        // will go over the agent.
        //when the agent is moving from its home->exit and then the mouse button
        //has been pressed the mouse will automatically assume that the mouse is
        //over the next agent (that is not even drawn). This is circumvented by
        //setting selected false, thus not changing the state in another thread.

        // TODO Move all this logic into a new network status?
        // TODO check internet connectivity
        if (!agentMayLeave())
            return;

        if (myAgent == null) {
            showError("Woeps! This agent is (already) gone. Sorry.",
                    "Internal Error");
            changeState(AWAY);
            return;
        }
        if (!(myAgent instanceof MobileAgent)) {
            showError("You can not move this agent. It is not a mobile agent!",
                    "Internal Error");
            return;
        }

        updateAgentKnowledge();

        long stay = myAgent.getKnowledge().getMaximumTimeAway();
        returnDate = new Date();
        // The maximum stay is in seconds and Date works in milliseconds. For example, 3600 means a
        // return one hour from now.
        returnDate.setTime(returnDate.getTime() + (stay * 1000));
        // The return date is also kept as a property, which is where showPropertiesDialog reads it
        // for the away panel.
        setProperty("returnDate", returnDate);

        try {
            ((MobileAgent) myAgent).requestMove();
            requestDialog(DialogFactory.DIALOG_JUST_LEFT);
        } catch (Refusal ref) {
            // TONTODO Improve
            this.showError("The agent you are trying to send away refuses to move!\n"
                    + "Reason: " + ref.getMessage(),
                    "Agent does not want to leave.");
            changeState(WANDERING);
            return;
        }
        // LEAVING is only entered after requestMove returned without a Refusal. A refusal sends
        // the shape wandering again.
        changeState(LEAVING);
    }

    private void updateAgentKnowledge() {
        try {
            OwnerID homeOwnerID = HomeInfo.loadOwner().getOwnerID();
            OwnerID agentOwnerID = myAgent.getOwnerID();
            // The name is only copied when both owner IDs are equal, so a foreign agent keeps its
            // owner name.
            if (homeOwnerID.equals(agentOwnerID)) {
                agentOwnerID.setName(homeOwnerID.getName());
            } else {
                error.println("This is not our agent? homeOwner != agentOwner");
            }
        } catch (IOException ex1) {
            error.println("Couldn't update Owner name before sending agent away, because: "
                    + ex1);
        }
    }

    private boolean agentMayLeave() {
        // Leaving needs the network to be online and a paired wallet. Either failure shows a
        // dialog, sets the shape wandering and refuses.
        if (networkStatus.isOnline()) {
            if (getPair() == null) {
                Gui2InfoSource.noLeaveNoWallet(this);
                changeState(WANDERING);
                return false;
            }
        } else {
            getDialogManager().requestDialogFromClassName("basiclines.DoorClosedWarningDialog");
            changeState(WANDERING);
            return false;
        }
        return true;
    }

    private void showError(final String message, final String title) {
        // The dialog is built on the event dispatch thread, whichever thread reports the error.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                MessagePanel mp = new MessagePanel(message, title);
                DialogView.showDialog(playground, mp, false);
            }
        });
    }

    private transient boolean selected;

    /**
     * Sets the selected status of this agent.
     * @param selected whether this agent is selected
     */
    public void setSelected(boolean selected) {
        this.selected = selected;

        if (selected) {
            // Selecting always switches to MOVING_TO_TARGET, so that a drag, which only sets the
            // target, moves the shape at cruise speed.
            changeState(MOVING_TO_TARGET);
        } else if (state == AWAY || state == WANDERING || state == LEAVING)
            ; //Do not interfere in the state transfers of these states.
        else
            changeState(SITTING);

        repaint(500);
    }

    public boolean isSelected() {
        return selected;
    }

    public Color getColor() {
        return icon.getColor();
    }

    public boolean contains(Point p) {
        // This takes the center in parent coordinates. The test is strict, so a point exactly on
        // the rim is outside.
        double radius2 = getRadius() * getRadius();

        return p.distanceSq(getLocation()) < radius2;
    }

    public boolean contains(int x, int y) {
        int r = getRadius();

        // These are component-local coordinates, where the center is at (r, r). With r = 25, (25,
        // 25) is inside and the corner (0, 0) is outside, so clicks in the square's corners miss
        // the shape.
        return (x - r) * (x - r) + (y - r) * (y - r) < r * r;
    }

    private boolean enabled = true;

    private transient AgentShapeIcon icon;

    private BookmarkContainer bookmarks;

    /**
     * The agent in the premises.
     */
    private transient IGossipAgent myAgent;

    private transient Rectangle oldBounds = new Rectangle();

    private transient Playground playground;

    private transient MessageGlass messageGlass;

    private AgentID myAgentID;

    private Date returnDate;

    private int myIndex;

    private transient GossipMediator mediator;

    private float wanderingChance;

    private Point homeLocation;

    private transient NetworkConnection networkStatus;

    /** Manages and queues incoming communication events like questions and
     * situations. */
    private transient DialogManager theDialogManager;

    private Hashtable properties = new Hashtable();

    private void setLayer(Integer layer) {
        // The center is saved before the layer change and put back afterwards. Before initialize
        // there is no playground, and the call does nothing.
        Point location = getLocation();

        if (playground == null)
            return;

        playground.setLayer(this, layer.intValue());
        setLocation(location);
    }

    public void setHomeLocation(Point homeLocation) {
        this.homeLocation = homeLocation;
    }

    public Point getHomeLocation() {
        return homeLocation;
    }

    public void paint(Graphics g) {
        icon.paintIcon(this, g, 0, 0);
    }

    /** When true, changeState does nothing. */
    private boolean STATECHANGE_LOCKED = false;

    /**
     * This is a mechanism that disables the state of the bookmarks from ever
     * changing. You can lock the bookmarks as many times as you want but you
     * only need to unlock them once. It disables "setHoverOver" by simply not
     * doing changing state when hovering over. This does disallow setting it
     * again selected whilst dragging... <br><br>
     * Lock: lowers the amount of communication dialogs being shown. The agent
     * is rigid! <br><br> This main goal is to disallow changing states when
     * "disabling" meta-actions upon this AgentShape.
     */
    public void lock() {
        if (canCommunicate()) {
            changeState(RIGID);
            // RIGID is entered before the flag is set, because changeState is a no-op once it is
            // set. Locking is only possible in a draggable state.
            STATECHANGE_LOCKED = true;
        }
    }

    /**
     * Unthaw: allows again the state to change and "reset" to the state it
     * should be in now.
     */
    public void unlock() {
        // The flag is cleared before the state change, or SITTING would be ignored.
        STATECHANGE_LOCKED = false;
        if (canCommunicate())
            changeState(SITTING);
    }

    private void requestDialog(int triggerId) {
        if (getDialogManager() != null) {
            getDialogManager().requestDialog(triggerId);
        }
    }

    void changeState(State newState) {
        // The flag is read outside STATE_LOCK. While locked, every transition, including the ones
        // the states request themselves, is silently dropped.
        if (STATECHANGE_LOCKED)
            return; // We cannot change states when we are locked... Allows more
        // control for meta actions!
        synchronized (STATE_LOCK) {
            // leaveState and enterState run even when newState is the current state. Wandering
            // then picks a new random target, and MovingToTarget clears its target and resets its
            // speed.
            state.leaveState(newState);
            // This runs before the field is replaced, so enterState receives the previous state.
            // All hooks run while STATE_LOCK is held.
            newState.enterState(state);
            if (state != newState) {
                state = newState;
                repaint(100L);
            }
        }
    }

    public void agentArrived(RoomEvent event) {
        if (connectAgent(event.getAgent())) {
            changeState(SITTING);
            // TODO If changing a state results in doing something you don't want it to do,
            // other than restricting it, then i missed the point in testing.
            // There is a locking mechanism for restricting the state transfer.
            getDialogManager().requestDialogFromClassName("basiclines.BackHomeDialog");
        }
    }

    private boolean connectAgent(Object agent) {
        if (!(agent instanceof IGossipAgent))
            return false;
        IGossipAgent an_agent = (IGossipAgent) agent;
        // Only the agent with this shape's own ID is connected. Any other arriving agent is
        // ignored.
        if (!myAgentID.equals(an_agent.getID()))
            return false;
        myAgent = an_agent;
        // setGossipAgent builds a new mediator, so the container's wallet is taken from it only
        // after this call.
        this.setGossipAgent(an_agent);
        if (bookmarks != null) {
            bookmarks.setWallet(mediator.getWallet());
            bookmarks.changeState(BookmarkContainer.ON_AGENT);
        }
        return true;
    }

    public void agentDeparted(RoomEvent roomEvent) {
        // We can do nothing here, as the agent can be gone for... forever :-)
    }

    public void agentNotification(RoomEvent roomEvent) {
        if (connectAgent(roomEvent.getAgent()))
            changeState(SITTING);
    }

    // MouseEvents /////////////////////////////////////////////////////////////

    /** Keeps track of whether the custom popup trigger code has been called. */
    boolean wasPopupButtonPressed;

    /**
     * Called when the user clicks on the shape.
     * You can override the "unique click method" and the "double-click method"
     * in order to do your own action, without having to worry too much.
     */
    public void mouseClicked(MouseEvent event) {
        // A click that follows a popup trigger is swallowed once, and the flag is reset.
        if (wasPopupButtonPressed) {
            wasPopupButtonPressed = false;
            return;
        }
        if (event.getClickCount() < 2) {
            mouseSingleClicked(event);
        } else {
            mouseDoubleClicked(event);
        }

        // TONTODO Test? Would enable testing while testing
        if (canCommunicate()) {
            getDialogManager().startIntroDialog();
        }
    }

    /**
     * Called from mouseReleased when the event is a popup trigger.
     *
     * @param event The MouseEvent
     */
    protected void mousePopupTriggerClicked(MouseEvent event) {
        // lets mouseClicked ignore the click that follows
        wasPopupButtonPressed = true;
        if (!state.isDraggable())
            return;
        showPropertiesDialog();
    }

    /**
     * Override this method if you like.
     * TODO this is not very OO, write a better initialization method for this
     * @param event
     */
    protected void mouseSingleClicked(MouseEvent event) {
    }

    /**
     * Override this method if you like.
     * TODO this is not very OO, write a better initialization method for this
     * @param event
     */
    protected void mouseDoubleClicked(MouseEvent event) {
    }

    /** This method does show the properties of this AgentShape and lets the
     * user edit them. Without having the event that caused it, the method
     * checks whether the agent is away or back again. */
    public void showPropertiesDialog() {
        GossipMediator med = getMediator();
        // The tooltip delay is raised while the dialog opens and set back to 0 afterwards.
        Gui2InfoSource.setToolTipDelay(500); // Needed before we can show the tooltip;
        // The away panel is shown when there is no mediator yet or the shape is away, leaving or
        // animating away.
        if (med == null || isAway()) {
            // TODO Fill the AgentAwayPanel with loads of stuff :)
            // TODO Methods needed: func -> time, sec -> time
            DialogView.showDialog(this,
                    new AgentAwayPanel(myAgentID.getName(), (Date) getProperty("returnDate")),
                    getColor());
        } else {
            DialogView.showDialog(this,
                    new AgentEditorPanel(med),
                    getColor());
            setToolTipText(myAgentID.getName());
        }
        Gui2InfoSource.setToolTipDelay(0); // Set back to normal
    }

    public void mouseEntered(MouseEvent event) {
        // A wanderer stops while the mouse is over it and sits down again when the mouse leaves.
        if (state == WANDERING)
            changeState(RIGID);
    }

    public void mouseExited(MouseEvent event) {
        if (state == RIGID)
            changeState(SITTING);
    }

    Point press = new Point();

    public void mousePressed(MouseEvent event) {
        if (!state.isDraggable())
            return;
        setSelected(true);

        //Remember where the mouse was pressed (very important)!
        press.x = event.getX();
        press.y = event.getY();
    }

    public void mouseReleased(MouseEvent event) {
        // Resetting the information on having a draged event or a click event
        this.getActionPerformer().setDragEventOccurred(false);

        if (event.isPopupTrigger()) {
            debug.println("trigger called");
            mousePopupTriggerClicked(event);
        }
        // The exit is found by the component on the background layer under the shape's center.
        if (playground.getComponentAt(getLocation(),
                Playground.BACKGROUND_LAYER.intValue()) instanceof Exit) {
            agentAtExit();
        }
        // This runs after agentAtExit, so a LEAVING or WANDERING state it set is kept, while a
        // refused or failed exit falls back to SITTING.
        setSelected(false);
        Gui2InfoSource.setLastMousePress(event);
    }

    public void mouseMoved(MouseEvent event) {
    }

    // TODO Consider implementing the - drag quite far vicinity, then jump towards the "desktop"
    // Cons: it is unexpected to the user, can become confusing, and should be used where the user can be in a rush and still operate the application (like real applications).
    // Could be used to get shapes fast from one location to another, but loses the feeling of REALLY dragging, since the shapes are now "warping" between localities.
    public void mouseDragged(MouseEvent event) {
        // Define that there was an event dragging this icon
        this.getActionPerformer().setDragEventOccurred(true);
        if (!state.isDraggable())
            return;
        if (target == null)
            target = new Point();
        // The target is the center moved by how far the mouse has gone since the press. For
        // example, a press at (10, 10) and a drag at (15, 12) put the target 5 px right and 2 px
        // down of the center.
        target.x = event.getX() + getLocation().x - press.x;
        target.y = event.getY() + getLocation().y - press.y;
        setTarget(target);
    }

    //Gosip2 agent listener

    public void agentException(AgentEvent event) {
        System.out.println("agentException");
    }

    public void agentKilled(AgentEvent event) {
        System.out.println("agentKilled");
    }

    public void agentMessage(AgentEvent event) {
        System.out.println("agentMessage");
    }

    public void agentResumed(AgentEvent event) {
        System.out.println("agentResumed");
    }

    public void agentSuspended(AgentEvent event) {
        System.out.println("agentSuspended");
    }

    public void agentIsTryingToLeave(AgentEvent event) {
        changeState(LEAVING);
    }

    public void agentDepartureSuccesful(AgentEvent event) {
        debug.println("Underlying agent is gone.");
        // The ID of the departing agent is kept so that connectAgent can recognise it when it
        // returns.
        myAgentID = myAgent.getAgentID();
        // The listener is removed so the departed agent holds no reference to this shape.
        myAgent.removeAgentListener(this);
        myAgent = null;
        mediator.setAgent(null);
        changeState(ANIMEAWAY);
        getDialogManager().requestDialog(DialogFactory.DIALOG_JUST_LEFT);
    }

    public void agentDepartureFailed(AgentEvent event) {
        getDialogManager().requestDialog(DialogFactory.DIALOG_CANNOT_LEAVE_NO_NETWORK);
        changeState(WANDERING);
    }

    public Object setProperty(String key, Object aValue) {
        return properties.put(key, aValue);
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    protected Object writeReplace() throws ObjectStreamException {
        // The tooltip is cleared before the shape is written; the shape itself is still what gets
        // serialised.
        setToolTipText(null);
        return this;
    }

    public void setNetworkConnection(NetworkConnection connection) {
        networkStatus = connection;
    }

    /**
     * This class performs actions upon the underlying shape it operates upon.
     * The timer-based action methods are synchronized on this performer.
     * @see #getActionPerformer()
     */
    public class ActionPerformer {
        /** The shape the actions are performed upon. */
        final AgentShape shape = AgentShape.this;

        /** This field contains the current action listener. It is used for
         * determining if the currently running action listener is replaced
         * so that actions won't block the current one. */
        private ActionListener currentRunningListener = null;

        /** This field contains the statement whether a drag event occurred.
         * It is used because mouseClicked fires everytime, even if we do a
         * dragEvent. If that event occurred, mouseClicked shall be cancelled.
         */
        private boolean dragEventOccurred = false;

        /** Don't prescribe the exact type! Check if the latest asked action
         * listener stated to operate, not the type of the object! */
        final boolean isLatestActionStarted(ActionListener al) {
            return (currentRunningListener == al);
        }

        /** Don't prescribe the exact type! Check if the latest asked action
         * listener stated to operate, not the type of the object! */
        private void setActionStarted(ActionListener al) {
            currentRunningListener = al;
        }

        /** If this is true then a dragging event occurred. */
        final boolean isCurrentlyDragged() {
            return dragEventOccurred;
        }

        /** Sets the status on the current drag event. */
        private void setDragEventOccurred(boolean dragOccurred) {
            dragEventOccurred = dragOccurred;
        }

        /** Lets the underlying AgentShape move to (dx, dy) and starts a
         *  repeating timer that fires the given listener every delay
         *  milliseconds.
         * @param dx The x-location of the target
         * @param dy The y-location of the target
         * @param delay The timer delay in milliseconds
         * @param al The listener to be fired by the timer (may be null)
         * @param startMovingIfUnlocked Move straight to the target instead of wandering
         */
        public synchronized void goToTargetAndAct(
                final int dx, final int dy,
                final int delay,
                final ActionListener al,
                final boolean startMovingIfUnlocked) {
            // isLatestActionStarted lets a listener see when a newer call has replaced it.
            if (al != null)
                setActionStarted(al);
            // The lock is cleared first, because changeState ignores every request while
            // STATECHANGE_LOCKED is set.
            unlock();
            if (startMovingIfUnlocked) {
                changeState(MOVING_TO_TARGET);
            } else {
                changeState(WANDERING);
            }
            // The target is set only after the state change, because leaveState of a movement
            // state clears the target and Wandering.enterState picks a random one. Setting it
            // first would lose it.
            AgentShape.this.setTarget(dx, dy);
            final Timer t = new Timer(delay, null);
            // Without a listener no timer is started. With one, the timer repeats every delay ms
            // until cleanUpAfterAction stops it.
            if (al != null) {
                t.addActionListener(al);
                t.start();
            }
        }

        /** Do the given action once a while.
         * @param delay The delay in milliseconds
         * @param al The ActionListener that encapsulates the action to do
         */
        public synchronized void actOnce(int delay,
                                         ActionListener al) {
            Timer t = new Timer(delay, null);
            if (al != null) {
                t.addActionListener(al);
                // This fires once, after delay ms.
                t.setRepeats(false);
                t.start();
            }
        }

        /** Calls goToTargetAndWait with an action listener that does nothing.
         * You might want to do some manually instruction later on. */
        public void goToTargetAndDoNothing(
                final int dx,
                final int dy,
                final boolean movingToTarget) {
            goToTargetAndWait(dx, dy, movingToTarget, new DoNothingAction(this));
        }

        /** Lets the underlying AgentShape move to (dx, dy) and hands the
         * given action listener to the action that is run there.
         * @param dx The x-location of the destination
         * @param dy The y-location of the destination
         * @param startMovingIfUnlocked Move straight to the target instead of wandering
         * @param al The action listener to hand over
         */
        public void goToTargetAndWait(
                final int dx, final int dy,
                final boolean startMovingIfUnlocked,
                final ActionListener al) {
            final int targetSlack = 100;
            final int maxTargetEvents = 30;
            final int timerWait = 1000;
            goToTargetAndAct(dx, dy, timerWait,
                    new GoToTargetAction(this, startMovingIfUnlocked, dx, dy, maxTargetEvents, targetSlack, al),
                    startMovingIfUnlocked);
        }

        /** Returns whether the shape is exactly at the given location. */
        private boolean isTargetReached(final int x, final int y) {
            return AgentShape.this.getLocation().x - x == 0
                    && AgentShape.this.getLocation().y - y == 0;
        }

        final void cleanUpAfterAction(final Timer t, ActionListener al) {
            // The timer is stopped and the listener detached before the shape sits down, so a late
            // tick cannot act again.
            t.stop();
            t.removeActionListener(al);
            AgentShape.this.changeState(SITTING);
        }

        /** Return the distance squared between the referred shape's location,
         * and a given location. This approach is taken so it can be used in
         * various objects. Does not need any lock because it does not modify
         * state information.
         */
        final long deltaSquared(final int x, final int y) {
            int dx = AgentShape.this.getLocation().x - x;
            int dy = AgentShape.this.getLocation().y - y;
            // The squared distance avoids a square root. For example, a 3 px and 4 px offset gives
            // 25.
            return dx * dx + dy * dy;
        }

        /** Sends the agent towards a random point at the exit.
         * @param isFastMoving Move straight to the target instead of wandering
         */
        public void goToExitAndLeave(final boolean isFastMoving) {
            final int targetSlack = 400;
            final Rectangle exitpos = GossipFrame.EXIT_POS;
            final int radius = 10;
            final int maxTargetEvents = 60;
            final int timerWait = 500;
            // The target x keeps a margin of the radius plus 10 from both sides of the exit. For
            // example, radius 25 gives a margin of 35 on each side.
            final int dx = exitpos.x + (AgentShape.this.getRadius() + radius)
                    + Random.Integer(exitpos.width - 2 * (AgentShape.this.getRadius() + radius));

            final int dy = exitpos.y +
                    (AgentShape.this.getRadius() + radius / 2);
            goToTargetAndAct(550, 20, timerWait,
                    new GoToExitAction(this, isFastMoving, dx, dy, maxTargetEvents, targetSlack), isFastMoving);
        }

        /** Walks to the bookmark source and takes a bookmark out of the given
         * bookmarkContainer.
         * @param container The container to take the bookmark from
         * @param isFastMoving Move straight to the target instead of wandering
         * @param nextDialogName The dialog to show once the bookmark is taken
         *        (may be null)
         */
        public void takeBookMark(
                final BookmarkContainer container,
                final boolean isFastMoving,
                final String nextDialogName) {
            final int targetSlack = 1200;
            final int maxTargetEvents = 30;
            final int timerWait = 500;
            final int dx = 550;
            final int dy = 20;
            goToTargetAndAct(dx, dy, timerWait,
                    new TakeBookmarkAction(this, isFastMoving, container, maxTargetEvents, targetSlack, nextDialogName),
                    isFastMoving);
        }
    }
}
