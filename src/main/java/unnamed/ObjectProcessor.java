/*
 * Runs one two-argument callback chosen by a byte tag fixed at construction: setters on node
 * state, joiners that fold elements into comma-separated text, composer-driven UI pieces that take
 * a Composer and an int of flags, and updates to a layout tree node. The UI cases share one
 * pattern: they ask the composer whether to run, draw their content when it says yes, and skip to
 * the group end otherwise. Two of them read CPU data from /proc and /sys once and keep the text in
 * the composer's remembered slot, so later runs reuse it. Static fields on DeviceInfo cache the
 * CPU count and the more-menu icon across all instances.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import jp.takke.cpustats.R;

/* Two-argument callbacks; the kind chosen at construction selects which one runs. */
public final class ObjectProcessor implements BinaryFunction {
    /**
     * Values 0 to 27 select their own cases in apply; every other byte value, including negatives,
     * goes to the default case.
     */
    public final byte kind;

    public ObjectProcessor(byte kind) {
        this.kind = kind;
    }

    /**
     * Casts both arguments to the types the selected case expects, so a wrong pairing of kind and
     * arguments fails with ClassCastException; most cases return Unit.INSTANCE, while kinds 3 and
     * 4 return a new string and kind 5 returns the builder it was given.
     */
    @Override
    public final Object apply(Object first, Object second) {
        // Sentinel that rememberedValue yields when nothing has been stored yet; kinds 6 and 7
        // compare against it by identity to decide whether to do their one-time read.
        EmptyMarker empty = ComposerDefaults.EMPTY;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            // Kinds 0 to 2 write the second argument, or for 1 and 2 its value field, onto the
            // NodeState passed first.
            case 0: {
                NodeState nodeState = (NodeState) first;
                nodeState.content = (NodeContent) second;
                return unit;
            }
            case 1: {
                NodeState nodeState = (NodeState) first;
                nodeState.primaryOption = ((PrimaryOption) second).value;
                return unit;
            }
            case 2: {
                NodeState nodeState = (NodeState) first;
                nodeState.secondaryOption = ((SecondaryOption) second).value;
                return unit;
            }
            case 3: {
                String str = (String) first;
                ContextElement element = (ContextElement) second;
                // Dereferencing both arguments makes a null string or element throw
                // NullPointerException here, before any joining.
                str.getClass();
                element.getClass();
                // With an empty accumulator the result is just the element's text, otherwise a
                // comma and space go in between, so folding a and then b onto "" gives "a" and
                // then "a, b".
                return str.length() == 0 ? element.toString() : new StringBuilder(str).append(", ").append(element).toString();
            }
            case 4: {
                String str = (String) first;
                ChainElement element = (ChainElement) second;
                // Same folding as kind 3, for chain elements.
                return str.length() == 0 ? element.toString() : new StringBuilder(str).append(", ").append(element).toString();
            }
            case 5: {
                StringBuilder sb = (StringBuilder) first;
                ListElement element = (ListElement) second;
                // Adds the separator only once the builder holds more than one character, so a
                // one-character prefix such as "[" is followed directly by the first element: "["
                // plus x gives "[x", then plus y gives "[x, y".
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                return sb.append(element);
            }
            case 6: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                // Each composer-driven case passes the low flag bit and whether the two low bits
                // differ from 2: flags 2 gives (0, false), flags 3 gives (1, true) and flags 0
                // gives (0, true); when shouldExecute returns false, skipToGroupEnd takes the
                // place of all output for this call.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    Object cpuInfo = composer.rememberedValue();
                    if (cpuInfo == empty) {
                        // Read /proc/cpuinfo once and remember the result.
                        StringBuilder builder = new StringBuilder();
                        try {
                            // Runs cat as a child process and reads its standard output; each line
                            // goes to a LineAppender writing into builder.
                            Process process = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                            try {
                                ReaderUtils.forEachLine(reader, new LineAppender(builder, (byte) 1));
                            } catch (Throwable t) {
                                // Any failure during reading closes the reader with the failure
                                // attached, ends the process and rethrows. Non-IO failures leave
                                // apply, and nothing is remembered.
                                CloseableUtils.closeFinally(reader, t);
                                process.destroy();
                                throw t;
                            }
                            // On success the reader is closed before the process is destroyed, and
                            // the failure path does both as well, so neither the stream nor the
                            // child process is left open.
                            reader.close();
                            process.destroy();
                        } catch (IOException e) {
                            Log.e("CpuStats", e.getMessage(), e);
                        }
                        cpuInfo = builder.toString();
                        composer.updateRememberedValue(cpuInfo);
                    }
                    // The remembered string is shown in the monospace family with the theme
                    // typography's body style.
                    String text = (String) cpuInfo;
                    TextAppearance style = ((TypographySet) composer.consume(ThemeLocals.typography)).bodyStyle;
                    TextComponents.text(text, null, 0L, 0L, null, FontFamilies.monospace, 0L, 0L, 0, false, 0, 0, style, composer, 6, 130942);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    Object report = composer.rememberedValue();
                    if (report == empty) {
                        ArrayList paths = new ArrayList();
                        // DeviceInfo.cpuCount is a shared static cache; any value below 1 makes
                        // this call detect the count and store it in that field.
                        int count = DeviceInfo.cpuCount;
                        if (count < 1) {
                            try {
                                File[] cpuDirs = new File("/sys/devices/system/cpu/").listFiles(new CpuDirectoryFilter());
                                // A null listing, which File.listFiles returns when the directory
                                // cannot be read, counts as one CPU; an empty listing gives 0,
                                // which leaves only /proc/stat in the report.
                                int length = cpuDirs != null ? cpuDirs.length : 1;
                                DeviceInfo.cpuCount = length;
                                count = length;
                            } catch (Exception e) {
                                // If the directory scan throws, the runtime's processor count is
                                // used instead.
                                int availableProcessors = Runtime.getRuntime().availableProcessors();
                                DeviceInfo.cpuCount = availableProcessors;
                                count = availableProcessors;
                            }
                        }
                        // Four cpufreq files per CPU, then /proc/stat: with a count of 2 the
                        // report has 4 * 2 + 1 = 9 sections.
                        for (int cpu = 0; cpu < count; cpu++) {
                            paths.add("/sys/devices/system/cpu/cpu" + cpu + "/cpufreq/scaling_cur_freq");
                            paths.add("/sys/devices/system/cpu/cpu" + cpu + "/cpufreq/cpuinfo_min_freq");
                            paths.add("/sys/devices/system/cpu/cpu" + cpu + "/cpufreq/cpuinfo_max_freq");
                            paths.add("/sys/devices/system/cpu/cpu" + cpu + "/cpufreq/scaling_available_frequencies");
                        }
                        paths.add("/proc/stat");
                        StringBuilder builder = new StringBuilder();
                        Iterator it = paths.iterator();
                        while (it.hasNext()) {
                            String path = (String) it.next();
                            // Each section starts with a dashed line and the path, then holds the
                            // file's lines or the error text.
                            builder.append("----\n");
                            builder.append(path);
                            builder.append("\n");
                            try {
                                // Reads with a 1024-character buffer; a missing or unreadable file
                                // throws here and is handled for that path alone, so one failure
                                // does not stop the remaining files.
                                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 1024);
                                try {
                                    ReaderUtils.forEachLine(reader, new LineAppender(builder, (byte) 0));
                                } catch (Throwable t) {
                                    // Closes the reader with the failure attached before
                                    // rethrowing; an Exception is then caught by the per-path
                                    // handler below, while an Error leaves apply.
                                    CloseableUtils.closeFinally(reader, t);
                                    throw t;
                                }
                                reader.close();
                            } catch (Exception e) {
                                Log.e("CpuStats", e.getMessage(), e);
                                // The error message takes the place of the file's contents in that
                                // section; a null message is appended as the text null.
                                builder.append(e.getMessage());
                                builder.append('\n');
                            }
                        }
                        // Stored in the composer, so the whole set of reads happens only while
                        // nothing is remembered yet.
                        report = builder.toString();
                        composer.updateRememberedValue(report);
                    }
                    // Displayed the same way as the cpuinfo text of kind 6.
                    String text = (String) report;
                    TextAppearance style = ((TypographySet) composer.consume(ThemeLocals.typography)).bodyStyle;
                    TextComponents.text(text, null, 0L, 0L, null, FontFamilies.monospace, 0L, 0L, 0, false, 0, 0, style, composer, 6, 130942);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                // Kinds 8, 9, 24 and 25 draw nothing when they run; they only skip the group when
                // the composer says not to execute.
                if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Kinds 10, 14, 16 and 18 to 23 each show one string resource as text with no
                    // style argument; 14 and 21 use the same resource.
                    TextComponents.text(StringResources.get(R.string.title_config, composer), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Kinds 11 and 15 draw the same icon, with the back string as its description.
                    IconComponents.icon(IconSet.primaryIcon(), StringResources.get(R.string.back, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    long color = ((ColorBox) composer.consume(ColorLocals.contentColor)).value;
                    AppColors colors = AppColorsHolder.lazyColors.getValue();
                    // Pick the content variant by comparing the content color's luminance with the reference color.
                    if (FloatComparer.compare(ColorBox.luminance(color), ColorBox.luminance(Palette.referenceColor)) < 0) {
                        // Each branch opens its own group with a distinct key and closes it before
                        // leaving, so group starts and ends stay paired whichever branch runs.
                        composer.startReplaceGroup(-1769180816);
                        UiHelpers.lowLuminanceContent(colors, composer, 0);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(-1769129201);
                        UiHelpers.highLuminanceContent(colors, composer, 0);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Kind 13 hands its whole body to DeviceInfo.content with a null first
                    // argument.
                    DeviceInfo.content(null, composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    TextComponents.text(StringResources.get(R.string.title_history, composer), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    IconComponents.icon(IconSet.primaryIcon(), StringResources.get(R.string.back, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    TextComponents.text(StringResources.get(R.string.title_main, composer), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Build the vertical three-dot icon once and cache it.
                    VectorImage moreIcon = DeviceInfo.moreIcon;
                    // DeviceInfo.moreIcon is a shared static cache; only a run that finds it null
                    // builds the vector, and later runs reuse the stored image.
                    if (moreIcon == null) {
                        VectorImageBuilder imageBuilder = new VectorImageBuilder("Filled.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        SolidBrush brush = new SolidBrush(ColorConstants.black);
                        VectorPathBuilder pathBuilder = new VectorPathBuilder((byte) 18);
                        ArrayList nodes = pathBuilder.nodes;
                        // Three closed subpaths on a 24 by 24 viewport, each a circle of radius 2
                        // made of four quarter curves: starting at (12,8) the first passes (14,6),
                        // (12,4) and (10,6) and returns, so the dots are centered at (12,6),
                        // (12,12) and (12,18).
                        nodes.add(new PathMoveTo(12.0f, 8.0f));
                        nodes.add(new PathCurveBy(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f));
                        pathBuilder.smoothCurveBy(-0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.smoothCurveBy(-2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.smoothCurveBy(0.9f, 2.0f, 2.0f, 2.0f);
                        nodes.add(PathClose.INSTANCE);
                        nodes.add(new PathMoveTo(12.0f, 10.0f));
                        nodes.add(new PathCurveBy(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f));
                        pathBuilder.smoothCurveBy(0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.smoothCurveBy(2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.smoothCurveBy(-0.9f, -2.0f, -2.0f, -2.0f);
                        nodes.add(PathClose.INSTANCE);
                        nodes.add(new PathMoveTo(12.0f, 16.0f));
                        nodes.add(new PathCurveBy(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f));
                        pathBuilder.smoothCurveBy(0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.smoothCurveBy(2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.smoothCurveBy(-0.9f, -2.0f, -2.0f, -2.0f);
                        nodes.add(PathClose.INSTANCE);
                        // Adds the finished node list, filled with the solid black brush, before
                        // build turns the builder into the image.
                        VectorImageBuilder.addPath(imageBuilder, nodes, brush);
                        moreIcon = imageBuilder.build();
                        DeviceInfo.moreIcon = moreIcon;
                    }
                    IconComponents.icon(moreIcon, StringResources.get(R.string.more, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    TextComponents.text(StringResources.get(R.string.menu_start, composer), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    TextComponents.text(StringResources.get(R.string.menu_stop, composer), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 20: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    TextComponents.text(StringResources.get(R.string.menu_settings, composer), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 21: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    TextComponents.text(StringResources.get(R.string.title_history, composer), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 22: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    TextComponents.text(StringResources.get(R.string.title_about, composer), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 23: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    TextComponents.text(StringResources.get(R.string.menu_exit, composer), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 24: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 25: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 26: {
                // Kind 26 applies the given modifier to the layout node passed first.
                NodeModifier modifier = (NodeModifier) second;
                ((LayoutTreeNode) first).applyModifier(modifier);
                return unit;
            }
            case 27: {
                LocalValues locals = (LocalValues) second;
                LayoutTreeNode layoutNode = (LayoutTreeNode) first;
                // Stores the new locals, then reads density, layout direction and view settings
                // from them in that order.
                layoutNode.compositionLocals = locals;
                NodeChain chain = layoutNode.nodes;
                PersistentLocalMap localMap = (PersistentLocalMap) locals;
                layoutNode.setDensity((ScreenDensity) LocalMapAccess.read(localMap, UiLocals.density));
                ReadingDirection direction = (ReadingDirection) LocalMapAccess.read(localMap, UiLocals.layoutDirection);
                // Work happens only when the direction actually changes: measurements are
                // invalidated, then the parent's layer, or for a node without a parent its view if
                // one is attached, then layout, and finally each node in the chain from head along
                // child links is told of the change.
                if (layoutNode.layoutDirection != direction) {
                    layoutNode.layoutDirection = direction;
                    layoutNode.invalidateMeasurements();
                    LayoutTreeNode parent = layoutNode.parent();
                    if (parent != null) {
                        parent.invalidateLayer();
                    } else {
                        View view = layoutNode.ownerView;
                        if (view != null) {
                            view.invalidate();
                        }
                    }
                    layoutNode.invalidateLayout();
                    for (StyleState node = chain.head; node != null; node = node.child) {
                        node.onLayoutDirectionChange();
                    }
                }
                layoutNode.setViewSettings((ViewSettings) LocalMapAccess.read(localMap, UiLocals.viewConfiguration));
                // Walk the chain and mark or update every node of kind 0x8000, including delegated ones.
                StyleState head = chain.head;
                // aggregateKinds is treated as a summary of a node and those after it: if the head
                // lacks bit 32768 the walk is skipped, and the outer loop stops as soon as a
                // node's summary lacks it.
                if ((head.aggregateKinds & 32768) != 0) {
                    while (head != null) {
                        if ((head.kinds & 32768) != 0) {
                            // Depth-first walk from a matching node, where stack holds pending
                            // nodes; it is created, with room for 16, only when a node has two or
                            // more matching delegates.
                            StyleState current = head;
                            GrowableVector stack = null;
                            while (current != null) {
                                // A Delegatable node stands for the node in its node field: if
                                // that one is attached it is updated now, otherwise it is flagged
                                // so the update happens later.
                                if (current instanceof Delegatable) {
                                    StyleState delegated = current.node;
                                    if (delegated.attached) {
                                        NodeUpdates.update(delegated);
                                    } else {
                                        delegated.needsUpdate = true;
                                    }
                                } else if ((current.kinds & 32768) != 0 && (current instanceof DelegatingState)) {
                                    DelegatingState delegating = (DelegatingState) current;
                                    int matches = 0;
                                    // A single matching delegate becomes current without touching
                                    // the stack, while further matches push both the pending
                                    // current and each new match; with matching delegates A, B and
                                    // C, A goes to current, then A and B are pushed and current is
                                    // cleared, then C is pushed.
                                    for (StyleState delegate = delegating.delegate; delegate != null; delegate = delegate.child) {
                                        if ((delegate.kinds & 32768) != 0) {
                                            matches++;
                                            if (matches == 1) {
                                                current = delegate;
                                            } else {
                                                if (stack == null) {
                                                    stack = new GrowableVector(new StyleState[16]);
                                                }
                                                if (current != null) {
                                                    stack.add(current);
                                                    current = null;
                                                }
                                                stack.add(delegate);
                                            }
                                        }
                                    }
                                    if (matches == 1) {
                                        // With exactly one match the walk goes straight on into
                                        // that delegate.
                                        continue;
                                    }
                                }
                                // Takes the next pending node from the end of the stack; when this
                                // yields null, the inner walk for this head ends.
                                current = UiHelpers.popLast(stack);
                            }
                        }
                        if ((head.aggregateKinds & 32768) == 0) {
                            break;
                        }
                        head = head.child;
                    }
                }
                return unit;
            }
            default: {
                // Applies the given measure rule to the layout node passed first.
                MeasureRule rule = (MeasureRule) second;
                ((LayoutTreeNode) first).applyMeasureRule(rule);
                return unit;
            }
        }
    }
}
