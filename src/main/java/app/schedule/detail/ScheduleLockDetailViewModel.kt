/*
 * Holds one schedule lock profile while it is created or edited, keeping it in profileData and
 * pushing every change to profileLiveData through setProfileData. The mode string starts as
 * "NEW_PROFILE": resetToNewProfile builds a default profile from ScheduleCalculator, while
 * fetchScheduleLock switches to "EDIT_PROFILE" and loads a stored profile asynchronously.
 * Time-picker results are read from sharedViewModel, cast to TimePickerViewModel, and written into
 * the profile with a recomputed duration. saveScheduledLock picks update or insert by mode, and
 * the outcome, like the click signals, goes out to observers as a SingleLiveEvent.
 */
package app.schedule.detail

import app.renritor.util.logDefault
import app.renritor.util.logErrorMessage
import app.update.data.ScheduleLockRepositoryImpl
import androidx.lifecycle.MutableLiveData
import app.navigation.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.entity.ScheduleLockEntity
import model.entity.WeekLockEntity
import presentation.ui.baseclasses.BaseViewModel
import presentation.viewmodel.TimePickerViewModel

class ScheduleLockDetailViewModel(private val scheduleLockRepository: ScheduleLockRepositoryImpl) :
    BaseViewModel() {

    /**
     * This is unset until resetToNewProfile, fetchScheduleLock or an insert callback sets it.
     * Calling applyPickedEndTime, applyPickedStartTime or getCurrentProfile first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var profileData: ScheduleLockEntity
    private val scheduleCalculator: ScheduleCalculator = ScheduleCalculator()
    /**
     * Set only by selectTimeType, so it carries 1 or 2.
     */
    private val selectedTypeEvent: SingleLiveEvent<Int?> = SingleLiveEvent()
    private val saveClickEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    private val deleteClickEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    private val lockSavedEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    private val lockRemovedEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    private val profileLiveData: MutableLiveData<ScheduleLockEntity?> = MutableLiveData()
    /**
     * Only "NEW_PROFILE" or "EDIT_PROFILE" are assigned, and saveScheduledLock branches on exactly
     * these two strings.
     */
    private var mode: String = "NEW_PROFILE"

    fun getSelectedTypeEvent(): SingleLiveEvent<Int?> {
        return selectedTypeEvent
    }

    fun notifySaveClicked() {
        saveClickEvent.call()
    }

    /**
     * The field is assigned at once, but postValue delivers later on the main thread, so
     * getCurrentProfile can see a value before observers do; postValue also lets this run from the
     * goAsync block and the Rx callback.
     */
    private fun setProfileData(profileData: ScheduleLockEntity) {
        this.profileData = profileData
        profileLiveData.postValue(profileData)
    }

    fun getScheduleCalculator(): ScheduleCalculator {
        return scheduleCalculator
    }

    fun getDeleteClickEvent(): SingleLiveEvent<Void> {
        return deleteClickEvent
    }

    fun resetToNewProfile() {
        mode = "NEW_PROFILE"
        setProfileData(scheduleCalculator.buildDefaultSchedule())
    }

    /**
     * Requires sharedViewModel to be a TimePickerViewModel, or the cast throws. The duration pairs
     * the new end with the already stored start time.
     */
    fun applyPickedEndTime(lock: WeekLockEntity?, label: String) {
        var endMillis: Long = (sharedViewModel as TimePickerViewModel).timeLimitMillis
        var end: String = (sharedViewModel as TimePickerViewModel).formattedTime
        // A null lock keeps the existing weekLockEntity, while the label is always overwritten.
        if (lock != null) {
            profileData.weekLockEntity = lock
        }
        profileData.label = label
        profileData.endTimeMillis = endMillis
        profileData.endTimeInHumanReadableFormat = end
        profileData.lockDurationMillis = scheduleCalculator.computeDuration(
            profileData.startTimeMillis, endMillis
        )
        // Reposts the same mutated instance, so observers get the object they may already hold.
        setProfileData(profileData)
    }

    /**
     * Mirror of applyPickedEndTime: the duration pairs the new start with the stored end time.
     */
    fun applyPickedStartTime(lock: WeekLockEntity?, label: String) {
        var startMillis: Long = (sharedViewModel as TimePickerViewModel).selectedTimeMillis
        var start: String = (sharedViewModel as TimePickerViewModel).selectedTime
        if (lock != null) {
            profileData.weekLockEntity = lock
        }
        profileData.label = label
        profileData.startTimeMillis = startMillis
        profileData.startTimeInHumanReadableFormat = start
        profileData.lockDurationMillis =
            scheduleCalculator.computeDuration(startMillis, profileData.endTimeMillis)
        setProfileData(profileData)
    }

    /**
     * Any value other than 1 is sent as 2, so 0 or 3 both emit 2.
     */
    fun selectTimeType(selectedType: Int) {
        if (selectedType == 1) {
            selectedTypeEvent.value = selectedType
        } else {
            selectedTypeEvent.value = 2
        }
    }

    fun notifyDeleteClicked() {
        deleteClickEvent.call()
    }

    fun fetchScheduleLock(profileId: Int) {
        // Mode flips before the lookup finishes; if the repository returns null, mode stays
        // "EDIT_PROFILE" and profileData is left as it was.
        mode = "EDIT_PROFILE"
        goAsync {
            var scheduleLockEntity: ScheduleLockEntity? =
                scheduleLockRepository.getScheduleLock(profileId)
            if (scheduleLockEntity != null) {
                setProfileData(scheduleLockEntity)
            } else {
                logErrorMessage("Unable to fetch Schedule data for profile Id $profileId")
            }
        }
    }

    fun getModeData(): String {
        return mode
    }

    fun getCurrentProfile(): ScheduleLockEntity {
        return profileData
    }

    fun getProfileLiveData(): MutableLiveData<ScheduleLockEntity?> {
        return profileLiveData
    }

    fun getLockRemovedEvent(): SingleLiveEvent<Void> {
        return lockRemovedEvent
    }

    fun getSaveClickEvent(): SingleLiveEvent<Void> {
        return saveClickEvent
    }

    fun getLockSavedEvent(): SingleLiveEvent<Void> {
        return lockSavedEvent
    }

    /**
     * Observers get lockRemovedEvent whether or not the repository returns a result; only the
     * non-null path switches to Dispatchers.Main first.
     */
    fun removeScheduleLock(profileId: Int) {
        goAsync {
            var isProfileRemoved = scheduleLockRepository.deleteScheduleLock(profileId)
            if (isProfileRemoved != null) {
                withContext(Dispatchers.Main) {
                    lockRemovedEvent.call()
                }
            } else {
                logErrorMessage("Unable to remove schedule lock")
                lockRemovedEvent.call()
            }
        }
    }

    fun saveScheduledLock(profile: ScheduleLockEntity) {
        // A mode matching neither string saves nothing.
        if (mode == "EDIT_PROFILE") {
            goAsync {
                val isProfileUpdated = scheduleLockRepository.updateScheduleLock(profile)
                if (isProfileUpdated != null) {
                    withContext(Dispatchers.Main) {
                        // An update fires the same saved event as an insert.
                        lockSavedEvent.call()
                    }
                } else {
                    // A null update result fires no event, so observers of lockSavedEvent hear
                    // nothing.
                    logErrorMessage("Unable to update schedule lock for profile ${profile.toString()}")
                }
            }
        } else if (mode == "NEW_PROFILE") {
            // The insert is an Rx source rather than a goAsync call; the subscription is handed to
            // addDisposable.
            addDisposable(
                scheduleLockRepository.insertScheduleLock(profile)
                    .subscribe({ profileId: Long? ->
                        if (profileId != null) {
                            val id = profileId.toInt()
                            // The new id is written onto profileData, not onto the profile
                            // argument, so saving a different object still stamps the held
                            // profile; a returned 42L becomes profileId 42.
                            profileData.profileId = id
                            setProfileData(profileData)
                            logDefault("Created schedule lock with id  $id")
                            lockSavedEvent.call()
                        } else {
                            // With no id, no saved event fires and profileData is unchanged.
                            logDefault("profileId not returned ")
                        }
                    }, {
                        logErrorMessage("Unable to save schedule lock with error as ${it.localizedMessage}")
                    }
                )
            )
        }
    }
}
