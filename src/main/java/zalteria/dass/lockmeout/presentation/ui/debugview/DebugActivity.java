/*
 * Debug screen for the app's log files. On creation it asks its view model to load the files and
 * wires two buttons, one exporting the logs and one opening a list fragment. It also observes the
 * view model's log-file LiveData so that each emitted LogFile opens in its own fragment. Every
 * fragment is added through addFragmentIfAbsent over android.R.id.content with the back-stack flag
 * set. The click handlers are static and take the activity as an explicit argument, which the
 * anonymous listeners supply as DebugActivity.this.
 */
package zalteria.dass.lockmeout.presentation.ui.debugview;

import databinding.ActivityDebugBinding;

import common.LogFilesLiveData;
import app.navigation.AppRestarter;

import android.os.Bundle;
import android.view.View;

import presentation.ui.baseclasses.BaseActivity;

import debug.DebugViewModel;
import debug.LogFile;
import debug.LogFileFragment;
import debug.LogFiles;
import debug.LogListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import zalteria.dass.lockmeout.R;

public final class DebugActivity extends BaseActivity {
    private final String screenName = "DebugActivity";

    @Override
    public String getScreenName() {
        return this.screenName;
    }

    public DebugActivity() {
        // The layout id is handed to BaseActivity, and the binding later cast to
        // ActivityDebugBinding must come from this layout.
        super(R.layout.activity_debug);
    }

    @Override
    public Class getViewModelClass() {
        // getViewModel() results are cast to DebugViewModel in onCreate, so this class and those
        // casts must stay in step.
        return DebugViewModel.class;
    }

    /**
     * Sends the log files away with a share intent (e-mail to support), so they can be read
     * off the phone.
     */
    private static final void onExportClick(DebugActivity activity, View view) {
        // The parameter check fails fast if a null activity reaches the helper.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        LogFiles.INSTANCE.export(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((DebugViewModel) this.getViewModel()).loadLogFiles();
        ((ActivityDebugBinding) this.getBinding()).exportButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DebugActivity.this.onExportClick(DebugActivity.this, view);
            }
        });
        ((ActivityDebugBinding) this.getBinding()).viewLogsButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DebugActivity.this.onViewLogsClick(DebugActivity.this, view);
            }
        });
        // Every value this LiveData emits is passed to OpenLogFile once the observer below is
        // registered.
        LogFilesLiveData logFiles = ((DebugViewModel) this.getViewModel()).getLogFiles();

        // Opens the selected log file in its own fragment
        final class OpenLogFile extends Lambda implements Function1 {
            /**
             * Arity 1 is passed to Lambda to match the single LogFile argument of invoke.
             */
            OpenLogFile() {
                super(1);
            }

            public final void invoke(LogFile file) {
                Intrinsics.checkNotNullParameter(file, "file");
                AppRestarter navigator = AppRestarter.INSTANCE;
                DebugActivity activity = DebugActivity.this;
                LogFileFragment fragment = new LogFileFragment();
                Bundle arguments = new Bundle();
                // The path and type name travel under the keys LOG_FILE_PATH and TYPE_LOG_NAME.
                // Renaming either key means changing it wherever the arguments are read.
                arguments.putString("LOG_FILE_PATH",  file.getPath());
                arguments.putString("TYPE_LOG_NAME",  file.getTypeName());
                // Shown over the screen's content and put on the back stack, so Back returns to
                // the screen.
                navigator.addFragmentIfAbsent(fragment, activity, arguments, android.R.id.content, true);
            }

            /**
             * This is the untyped Function1 entry point that the observer calls. It casts the
             * value to LogFile, so any other type throws ClassCastException, and it returns Unit
             * because the function yields nothing.
             */
            @Override
            public Object invoke(Object o) {
                invoke((LogFile) o);
                return Unit.INSTANCE;
            }
        }
        Function1 openLogFile = new OpenLogFile();

        // The observation is bound to this activity's lifecycle. FunctionObserver adapts the
        // Function1 into the Observer that observe() requires.
        logFiles.observe(this, new FunctionObserver(openLogFile));
    }

    private static final void onViewLogsClick(DebugActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppRestarter navigator = AppRestarter.INSTANCE;
        LogListFragment fragment = new LogListFragment();
        // The list fragment is shown with no arguments, over the screen's content and on the
        // back stack.
        navigator.addFragmentIfAbsent(fragment, activity, null, android.R.id.content, true);
    }
}
