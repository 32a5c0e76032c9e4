/*
 * The three stages of a load: running, succeeded or failed.
 */
package kz.raldanor.okauto.Reborn.paging

enum class Status {
    RUNNING,
    SUCCESS,
    FAILED
}
