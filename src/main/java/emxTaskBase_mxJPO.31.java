import com.matrixone.apps.common.WorkCalendar;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.DateUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.util.List;
import matrix.util.StringList;

/**
 * Task logic for the WBS edit flow. It keeps a per-calendar cache of work hours by weekday.
 */
public class emxTaskBase_mxJPO extends Task {
    protected emxProgramCentralUtil_mxJPO emxProgramCentralUtilClass = null;
    /**
     * Modification date of the calendar connected to the task, passed when loading that calendar.
     */
    protected static final String SELECT_CALENDAR_DATE = "from[" + ProgramCentralConstants.RELATIONSHIP_CALENDAR + "].to.modified";
    // Work calendar info cached per calendar id
    Map<String, Map<String, Map<String, String>>> _calendarCache = new HashMap<>();

    /**
     * Turns edited duration, start and finish values into attribute name and value pairs appended
     * to columnValuesList, with matching placeholders in errorMessage. Duration is handled before
     * the dates because the date steps reuse the duration computed here. Edits refused for the
     * task's state are reported in errors instead.
     */
    private void appendEstimatedQuery(Context context, Map<String, Object> columnValues, Map<String, Object> newParams,
                                      BusinessObjectWithSelect taskBusWithSelect, StringBuilder errorMessage,
                                      java.util.List<String> columnValuesList, Map<String, String> errors) throws Exception {
        String paramDuration = (String) columnValues.get("PhaseEstimatedDuration");
        String paramESD = (String) columnValues.get("PhaseEstimatedStartDate");
        String paramEFD = (String) columnValues.get("PhaseEstimatedEndDate");
        String paramConstraintType = (String) columnValues.get("ConstraintType");
        String paramState = (String) columnValues.get("State");
        String paramType = (String) columnValues.get("Type");
        String taskName = taskBusWithSelect.getSelectData("name");
        String taskType = taskBusWithSelect.getSelectData("type");
        String estimatedDuration = taskBusWithSelect.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_DURATION);
        String estimatedStartDate = taskBusWithSelect.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
        String estimatedFinishDate = taskBusWithSelect.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
        String currentState = taskBusWithSelect.getSelectData("current");
        String hasSubtask = taskBusWithSelect.getSelectData(SELECT_HAS_SUBTASK);
        String policy = taskBusWithSelect.getSelectData("policy");
        String calendarId = taskBusWithSelect.getSelectData(ProgramCentralConstants.SELECT_CALENDAR_ID);
        String projectScheduleFromTask = taskBusWithSelect.getSelectData(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_FROM_TASK);
        String projectScheduleAttributeFromTask = taskBusWithSelect.getSelectData(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK);
        StringList stateList = taskBusWithSelect.getSelectDataList("state");
        String dateSinceCalendarLinked = taskBusWithSelect.getSelectData(SELECT_CALENDAR_DATE);

        Map taskDerivativeTypeMap = ProgramCentralUtil.getDerivativeTypeListFromUtilCache(context,
                new String[]{ProgramCentralConstants.TYPE_TASK_MANAGEMENT, ProgramCentralConstants.TYPE_MILESTONE, ProgramCentralConstants.TYPE_PHASE,
                        ProgramCentralConstants.TYPE_TASK, ProgramCentralConstants.TYPE_GATE});
        StringList zGateTypes = (StringList) taskDerivativeTypeMap.get(ProgramCentralConstants.TYPE_GATE);
        StringList zMilestoneTypes = (StringList) taskDerivativeTypeMap.get(ProgramCentralConstants.TYPE_MILESTONE);
        StringList zTaskTypes = (StringList) taskDerivativeTypeMap.get(ProgramCentralConstants.TYPE_TASK);
        StringList phaseTypesList = (StringList) taskDerivativeTypeMap.get(ProgramCentralConstants.TYPE_PHASE);
        // After these merges the phase list also covers task types and the gate list also covers
        // milestone types. The family checks below rely on both merges.
        phaseTypesList.addAll((List) zTaskTypes);
        zGateTypes.addAll((List) zMilestoneTypes);
        if (ProgramCentralUtil.isNotNullString(paramType)) {
            // Type changed: reset the duration unless the type stays in the same family or the task has subtasks
            boolean flag = true;
            if (phaseTypesList != null && phaseTypesList.contains(paramType) && phaseTypesList.contains(taskType)) {
                flag = false;
            } else if (zGateTypes != null && zGateTypes.contains(paramType) && zGateTypes.contains(taskType)) {
                flag = false;
            } else if ("true".equalsIgnoreCase(hasSubtask)) {
                flag = false;
            }
            if (flag) {
                // A task moved into the gate or milestone family gets a zero duration; any other
                // move gets one day.
                if (zGateTypes.contains(paramType)) {
                    paramDuration = "0 d";
                } else {
                    paramDuration = "1 d";
                }
            }
        } else {
            paramType = taskType;
        }

        // A requested state replaces the current one only when it sits at a different position in
        // the state list. The edit checks below then run against that state.
        if (ProgramCentralUtil.isNotNullString(paramState) && stateList.indexOf(currentState) != stateList.indexOf(paramState)) {
            currentState = paramState;
        }

        // newParams must supply all of these keys. ClientOffset and DisplayFormat are unboxed, so
        // a missing one throws NullPointerException. The Calendar is the caller's instance and is
        // left holding the last date computed here.
        Calendar calendar = (Calendar) newParams.get("Calendar");
        DateFormat dateFormat = (DateFormat) newParams.get("DateFormat");
        double doubleOffset = ((Double) newParams.get("ClientOffset")).doubleValue();
        int format = ((Integer) newParams.get("DisplayFormat")).intValue();
        Locale locale = (Locale) newParams.get("Locale");
        String language = (String) newParams.get("Language");

        // Placeholders are numbered from the current list size, so each " $n" in errorMessage
        // matches the position of an entry added to columnValuesList. Every attribute write below
        // appends exactly two placeholders, then a name and a value. Breaking that pairing shifts
        // the numbering for every later write.
        int indexValue = columnValuesList.size();

        WorkCalendar workCalendar = (WorkCalendar) newParams.get("WorkCalendar");

        SimpleDateFormat sdf = (SimpleDateFormat) newParams.get("SimpleDateFormat");

        int index;
        boolean isCalendarAttached = false;
        double customHours = 0.0D;
        double customMinutes = 0.0D;
        Map calendarCacheMap = null;
        WorkCalendar wCal;

// If calendar defined use custom SOD and EOD else System Defined (8.00 AM - 5.00 PM)
        if (ProgramCentralUtil.isNotNullString(calendarId)) {
            isCalendarAttached = true;
            // A task with its own calendar uses that calendar, loaded as of the calendar link's
            // modification date. Otherwise the shared WorkCalendar from newParams is used.
            wCal = WorkCalendar.getCalendarObject(context, calendarId, dateSinceCalendarLinked);
            calendarCacheMap = (Map) _calendarCache.get(calendarId);
            if (calendarCacheMap == null || calendarCacheMap.isEmpty()) {
                calendarCacheMap = getTaskCalendarInfo(context, calendarId);
            }
        } else {
            wCal = workCalendar;
        }

        // Stays empty unless a duration was accepted above.
        String calculatedDuration = "";

// common vairables
        String tempDuration = null;
        String tempESD = null;
        Date tempDate = null;

        if (ProgramCentralUtil.isNotNullString(paramDuration)) {
            // checkEditable is called with 0 for duration, 1 for start and 2 for finish. A refused
            // edit adds a message under "ED", "ESD" or "EFD" instead of writing attributes.
            if (checkEditable(0, currentState, hasSubtask)) {
                String Days = (String) newParams.get("Days");
                String Hours = (String) newParams.get("Hours");

                // Localized unit words are reduced to "d" or "h" before parsing. With Days =
                // "days", "3 days" becomes "3 d" and the number read is "3". Text with no "h" is
                // treated as days.
                Days = Days.toLowerCase();
                Hours = Hours.toLowerCase();

                tempDuration = paramDuration.toLowerCase();
                if (tempDuration.indexOf(Days) != -1) {
                    tempDuration = tempDuration.replace(Days, "d");
                } else if (tempDuration.indexOf(Hours) != -1) {
                    tempDuration = tempDuration.replace(Hours, "h");
                }

                tempESD = "";
                String durationValue;
                if (tempDuration.lastIndexOf("h") == -1) {
                    // Everything before " d" or " h" is taken as the number.
                    durationValue = tempDuration.split(" d")[0];
                } else {
                    durationValue = tempDuration.split(" h")[0];
                }

                // if Duration entered is zero then set it back to original duration
                Double dDur = Task.parseToDouble(durationValue);
                // A zero duration is kept only for gate and milestone types. Phases and tasks fall
                // back to the stored duration.
                if (dDur == 0.0D && phaseTypesList.contains(paramType)) {
                    tempDuration = estimatedDuration;
                }

                // These two placeholders stand for the duration attribute name and its value.
                errorMessage.append(" $" + ++indexValue);
                errorMessage.append(" $" + ++indexValue);
                columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_ESTIMATED_DURATION);
                columnValuesList.add(tempDuration);
                calculatedDuration = tempDuration;

                // Only manual scheduling recomputes the opposite date here. It works forward from
                // the stored start when the project schedules from its start date, and backward
                // from the stored finish otherwise.
                if ("Manual".equalsIgnoreCase(projectScheduleAttributeFromTask)) {
                    if ("Project Start Date".equalsIgnoreCase(projectScheduleFromTask)) {
                        if (ProgramCentralUtil.isNotNullString(estimatedStartDate)) {
                            // The stored date is turned into display form in client time so that
                            // dateFormat can parse it.
                            estimatedStartDate = eMatrixDateFormat.getFormattedDisplayDateTime(context, estimatedStartDate, true, format, doubleOffset, locale);
                            calendar.setTime(dateFormat.parse(estimatedStartDate));
                            index = calendar.get(Calendar.DAY_OF_WEEK);

                            String startTime = null;
                            String finishTime = null;

                            double customSOD = 0.0D;
                            double customEOD = 0.0D;
                            double systemSOD = 0.0D;
                            double systemEOD = 0.0D;

                            if (isCalendarAttached) {
                                // The calendar info must hold an entry for every weekday key from
                                // 1 (Sunday) to 7 (Saturday), as Calendar.DAY_OF_WEEK returns
                                // them. Each entry needs a startTime and a finishTime, or the
                                // lookup fails.
                                Map tempMap = (Map) calendarCacheMap.get(String.valueOf(index));
                                startTime = (String) tempMap.get("startTime");
                                customSOD = Double.parseDouble(startTime);
                                // Start and finish times are decimal hours, and the fraction
                                // becomes minutes, so 8.5 gives 8:30 and 17.25 gives 17:15.
                                // customHours holds the start minutes and customMinutes the finish
                                // minutes. Without an attached calendar both stay 0, which gives
                                // 8:00 and 17:00.
                                customHours = customSOD % 1.00 * 60;
                                finishTime = (String) tempMap.get("finishTime");
                                customEOD = Double.parseDouble(finishTime);
                                customMinutes = customEOD % 1.00 * 60;
                            } else {
                                customSOD = 8;
                                customEOD = 17;
                            }

                            calendar.set(Calendar.HOUR_OF_DAY, (int) customSOD);
                            calendar.set(Calendar.MINUTE, (int) customHours);
                            calendar.set(Calendar.SECOND, 0);

                            // Duration days become work hours at 8 per day, so "2 d" from the
                            // start of day is passed as 16 hours. The result is then moved to that
                            // day's end of day.
                            calendar.setTime(
                                    wCal.calculateFinishDate(context, calendar.getTime(), "Task Finish Date", Task.parseToDouble(durationValue) * 8));

                            calendar.set(Calendar.HOUR_OF_DAY, (int) customEOD);
                            calendar.set(Calendar.MINUTE, (int) customMinutes);
                            calendar.set(Calendar.SECOND, 0);

                            errorMessage.append(" $" + ++indexValue);
                            errorMessage.append(" $" + ++indexValue);
                            columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
                            // The finish is written in the format of the SimpleDateFormat from
                            // newParams.
                            columnValuesList.add(sdf.format(calendar.getTime()));
                        }
                    } else if (ProgramCentralUtil.isNotNullString(estimatedFinishDate)) {
                        estimatedFinishDate = eMatrixDateFormat.getFormattedDisplayDateTime(context, estimatedFinishDate, true, format, doubleOffset, locale);
                        calendar.setTime(dateFormat.parse(estimatedFinishDate));

                        index = calendar.get(Calendar.DAY_OF_WEEK);

                        String startTime = null;
                        String finishTime = null;

                        double customSOD = 0.0D;
                        double customEOD = 0.0D;
                        double systemSOD = 0.0D;
                        double systemEOD = 0.0D;

                        if (isCalendarAttached) {
                            Map tempMap = (Map) calendarCacheMap.get(String.valueOf(index));
                            startTime = (String) tempMap.get("startTime");
                            customSOD = Double.parseDouble(startTime);
                            customHours = customSOD % 1.00 * 60;
                            finishTime = (String) tempMap.get("finishTime");
                            customEOD = Double.parseDouble(finishTime);
                            customMinutes = customEOD % 1.00 * 60;
                        } else {
                            customSOD = 8;
                            customEOD = 17;
                        }

                        calendar.set(Calendar.HOUR_OF_DAY, (int) customEOD);
                        calendar.set(Calendar.MINUTE, (int) customMinutes);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.setTime(wCal.calculateStartDate(context, calendar.getTime(), "Task Start Date", Task.parseToDouble(durationValue) * 8));

                        calendar.set(Calendar.HOUR_OF_DAY, (int) customSOD);
                        calendar.set(Calendar.MINUTE, (int) customHours);
                        calendar.set(Calendar.SECOND, 0);

                        errorMessage.append(" $" + ++indexValue);
                        errorMessage.append(" $" + ++indexValue);
                        columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_ESTIMATED_START_DATE);
                        columnValuesList.add(sdf.format(calendar.getTime()));
                    }
                }
            } else {
                String strMsg = "emxProgramCentral.WBS.DurationCannotChange";
                String arrTableColumnName[] = {"TaskName", "State"};
                String arrTableColumnValues[] = {taskName, currentState};
                errors.put("ED", emxProgramCentralUtilClass.getMessage(context, strMsg, arrTableColumnName, arrTableColumnValues, null));
            }
        }

        if (ProgramCentralUtil.isNotNullString(paramESD)) {
            if (checkEditable(1, currentState, hasSubtask)) {
                // The entered date goes through input form and back to display form with the
                // client offset and locale, and is then parsed, so it matches the stored dates'
                // handling.
                tempDate = dateFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context, eMatrixDateFormat.getFormattedInputDate(context, paramESD, doubleOffset, locale), true, format, doubleOffset, locale));
                calendar.clear();
                calendar.setTime(tempDate);
                index = calendar.get(Calendar.DAY_OF_WEEK);

                String startTime = null;
                String finishTime = null;

                double customSOD = 0.0D;
                double customEOD = 0.0D;
                double systemSOD = 0.0D;
                double systemEOD = 0.0D;

                if (isCalendarAttached) {
                    Map tempMap = (Map) calendarCacheMap.get(String.valueOf(index));
                    startTime = (String) tempMap.get("startTime");
                    customSOD = Double.parseDouble(startTime);
                    customHours = customSOD % 1.00 * 60;
                    finishTime = (String) tempMap.get("finishTime");
                    customEOD = Double.parseDouble(finishTime);
                    customMinutes = customEOD % 1.00 * 60;
                } else {
                    customSOD = 8;
                    customEOD = 17;
                }

                String esd = null;
                boolean addEFD = false;

                // A stored duration of "0.0" marks a zero-length task. If the project is scheduled
                // from its finish date and the stored start is PM, the new start is pinned to end
                // of day. It is then also written as the finish, so both dates stay equal.
                if (ProgramCentralUtil.isNotNullString(estimatedDuration) && estimatedDuration.equals("0.0")) {
                    if ("Project Finish Date".equalsIgnoreCase(projectScheduleFromTask) && estimatedStartDate.contains("PM")) {
                        calendar.set(Calendar.HOUR_OF_DAY, (int) customEOD);
                        calendar.set(Calendar.MINUTE, (int) customMinutes);
                        addEFD = true;
                    } else {
                        calendar.set(Calendar.HOUR_OF_DAY, (int) customSOD);
                        calendar.set(Calendar.MINUTE, (int) customHours);
                    }
                } else {
                    calendar.set(Calendar.HOUR_OF_DAY, (int) customSOD);
                    calendar.set(Calendar.MINUTE, (int) customHours);
                }

                calendar.set(Calendar.SECOND, 0);
                esd = sdf.format(calendar.getTime());
                errorMessage.append(" $" + ++indexValue);
                errorMessage.append(" $" + ++indexValue);
                columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_ESTIMATED_START_DATE);
                columnValuesList.add(esd);

// Update the EFD also if Duration is 0.0
                if (addEFD) {
                    errorMessage.append(" $" + ++indexValue);
                    errorMessage.append(" $" + ++indexValue);
                    columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
                    columnValuesList.add(esd);
                }

                // With no constraint type supplied, the new start becomes the constraint date. The
                // constraint type follows the project's scheduling direction.
                if (ProgramCentralUtil.isNullString(paramConstraintType)) {
                    errorMessage.append(" $" + ++indexValue);
                    errorMessage.append(" $" + ++indexValue);
                    columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_DATE);
                    columnValuesList.add(esd);

                    if ("Project Start Date".equalsIgnoreCase(projectScheduleFromTask)) {
                        errorMessage.append(" $" + ++indexValue);
                        errorMessage.append(" $" + ++indexValue);
                        columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_TYPE);
                        columnValuesList.add("Start No Earlier Than");
                    } else {
                        errorMessage.append(" $" + ++indexValue);
                        errorMessage.append(" $" + ++indexValue);
                        columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_TYPE);
                        columnValuesList.add("Start No Later Than");
                    }
                }
                if ("Manual".equalsIgnoreCase(projectScheduleAttributeFromTask) && (!addEFD)) {
                    // A duration entered in this same call takes precedence over the stored one.
                    // This depends on the duration block running before the date blocks.
                    String tempvar = calculatedDuration.isEmpty() ? estimatedDuration : calculatedDuration;
                    calendar.setTime(wCal.calculateFinishDate(context, calendar.getTime(), "Task Finish Date", Task.parseToDouble(tempvar) * 8));
                    errorMessage.append(" $" + ++indexValue);
                    errorMessage.append(" $" + ++indexValue);
                    columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
                    columnValuesList.add(sdf.format(calendar.getTime()));
                }
            } else {
                String strMsg = "emxProgramCentral.WBS.StartDateCannotChange";
                String arrTableColumnName[] = {"TaskName", "State"};
                String strState = EnoviaResourceBundle.getStateI18NString(context, policy, currentState, language);

                String arrTableColumnValues[] = {taskName, strState};
                errors.put("ESD", emxProgramCentralUtilClass.getMessage(context, strMsg, arrTableColumnName, arrTableColumnValues, null));
            }
        }

        if (ProgramCentralUtil.isNotNullString(paramEFD)) {
            if (checkEditable(2, currentState, hasSubtask)) {
                tempDate = dateFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context, eMatrixDateFormat.getFormattedInputDate(context, paramEFD, doubleOffset, locale), true, format, doubleOffset, locale));
                calendar.clear();// This is needed as somehow the time part not set to zero
                calendar.setTime(tempDate);

                String efd = null;

                index = calendar.get(Calendar.DAY_OF_WEEK);

                String startTime = null;
                String finishTime = null;

                double customSOD = 0.0D;
                double customEOD = 0.0D;
                double systemSOD = 0.0D;
                double systemEOD = 0.0D;

                if (isCalendarAttached) {
                    Map tempMap = (Map) calendarCacheMap.get(String.valueOf(index));
                    startTime = (String) tempMap.get("startTime");
                    customSOD = Double.parseDouble(startTime);
                    customHours = customSOD % 1.00 * 60;
                    finishTime = (String) tempMap.get("finishTime");
                    customEOD = Double.parseDouble(finishTime);
                    customMinutes = customEOD % 1.00 * 60;
                } else {
                    customSOD = 8;
                    customEOD = 17;
                }

// for system calendar we take 8.00 AM --> 5.00 PM
                // when duration > 0
                boolean addESD = false;
                // This mirrors the start-date case. If the project is scheduled from its start
                // date and the stored finish is AM, the new finish is pinned to start of day. It
                // is then also written as the start.
                if (ProgramCentralUtil.isNotNullString(estimatedDuration) && estimatedDuration.equals("0.0")) {
                    if ("Project Start Date".equalsIgnoreCase(projectScheduleFromTask) && estimatedFinishDate.contains("AM")) {
                        calendar.set(Calendar.HOUR_OF_DAY, (int) customSOD);
                        calendar.set(Calendar.MINUTE, (int) customHours);
                        addESD = true;
                    } else {
                        calendar.set(Calendar.HOUR_OF_DAY, (int) customEOD);
                        calendar.set(Calendar.MINUTE, (int) customMinutes);
                    }
                } else {
                    calendar.set(Calendar.HOUR_OF_DAY, (int) customEOD);
                    calendar.set(Calendar.MINUTE, (int) customMinutes);
                }
                calendar.set(Calendar.SECOND, 0);
                efd = sdf.format(calendar.getTime());
                errorMessage.append(" $" + ++indexValue);
                errorMessage.append(" $" + ++indexValue);
                columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
                columnValuesList.add(efd);

                // Update the ESD also if Duration is 0.0
                if (addESD) {
                    errorMessage.append(" $" + ++indexValue);
                    errorMessage.append(" $" + ++indexValue);
                    columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_ESTIMATED_START_DATE);
                    columnValuesList.add(efd);
                }
                // For an Active task the stored start stays fixed and the duration is recomputed
                // from it to the new finish. With a calendar, a finish that is not after the start
                // gives a duration of 1.
                if (estimatedStartDate != null && ProgramCentralConstants.STATE_PROJECT_TASK_ACTIVE.equalsIgnoreCase(currentState)) {
                    Date eSDPhase_date = eMatrixDateFormat.getJavaDate(estimatedStartDate);
                    Date eFDPhase_date = eMatrixDateFormat.getJavaDate(efd);
                    double duration = 0.00;
                    if (ProgramCentralUtil.isNotNullString(calendarId)) {
                        if (eSDPhase_date.compareTo(eFDPhase_date) < 0) {
                            duration = wCal.computeNewDuration(context, eSDPhase_date, eFDPhase_date);
                        } else {
                            // Also applies when start and finish are equal.
                            duration = 1;
                        }
                    } else {
                        DateUtil dUtil = new DateUtil();
                        duration = dUtil.computeDuration(eSDPhase_date, eFDPhase_date);
                        // Without a calendar, one day is taken off when the client offset is below
                        // -8 hours.
                        if (doubleOffset < -8.0) {
                            duration = duration - 1;
                        }
                    }

                    //add duration and calculate
                    errorMessage.append(" $" + ++indexValue);
                    errorMessage.append(" $" + ++indexValue);
                    columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_ESTIMATED_DURATION);
                    columnValuesList.add(String.valueOf(duration));
                }

                // With no constraint type supplied, the new finish becomes the constraint date. If
                // the finish was pinned to start of day above, the constraint date uses end of day
                // instead.
                if (ProgramCentralUtil.isNullString(paramConstraintType)) {
                    errorMessage.append(" $" + ++indexValue);
                    errorMessage.append(" $" + ++indexValue);
                    if (addESD) {
                        calendar.set(Calendar.HOUR_OF_DAY, (int) customEOD);
                        calendar.set(Calendar.MINUTE, (int) customMinutes);
                        calendar.set(Calendar.SECOND, 0);
                        efd = sdf.format(calendar.getTime());
                    }
                    columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_DATE);
                    columnValuesList.add(efd);

                    if ("Project Start Date".equalsIgnoreCase(projectScheduleFromTask)) {
                        errorMessage.append(" $" + ++indexValue);
                        errorMessage.append(" $" + ++indexValue);
                        columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_TYPE);
                        // In a project scheduled from its start date, tasks with subtasks get
                        // Finish No Later Than and tasks without get Finish No Earlier Than.
                        if (Boolean.parseBoolean(hasSubtask)) {
                            columnValuesList.add("Finish No Later Than");
                        } else {
                            columnValuesList.add("Finish No Earlier Than");
                        }
                    } else {
                        errorMessage.append(" $" + ++indexValue);
                        errorMessage.append(" $" + ++indexValue);
                        columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_TYPE);
                        columnValuesList.add("Finish No Later Than");
                    }
                }

                if ("Manual".equalsIgnoreCase(projectScheduleAttributeFromTask) && (!addESD)) {
                    // The start is recomputed backward from the new finish only while the task is
                    // in Create or Assign.
                    if (ProgramCentralConstants.STATE_PROJECT_TASK_CREATE.equalsIgnoreCase(currentState) || ProgramCentralConstants.STATE_PROJECT_TASK_ASSIGN.equalsIgnoreCase(
                            currentState)) {
                        String tempvar = calculatedDuration.isEmpty() ? estimatedDuration : calculatedDuration;
                        calendar.setTime(wCal.calculateStartDate(context, calendar.getTime(), "Task Start Date", Task.parseToDouble(tempvar) * 8));
                        errorMessage.append(" $" + ++indexValue);
                        errorMessage.append(" $" + ++indexValue);
                        columnValuesList.add(DomainConstants.ATTRIBUTE_TASK_ESTIMATED_START_DATE);
                        columnValuesList.add(sdf.format(calendar.getTime()));
                    }
                }
            } else {
                String strMsg = "emxProgramCentral.WBS.EndDateCannotChange";

                String arrTableColumnName[] = {"TaskName", "State"};
                String strState = EnoviaResourceBundle.getStateI18NString(context, policy, currentState, language);
                String arrTableColumnValues[] = {taskName, strState};
                errors.put("EFD", emxProgramCentralUtilClass.getMessage(context, strMsg, arrTableColumnName, arrTableColumnValues, null));
            }
        }
    }
}
