/*
 * Keeps Records in a circular doubly linked ring; add inserts after head and makes the new node
 * head, so head.next is the oldest record.
 */
package mitemex.dicenfa.dic;

class RecordBuffer {

	Node head;

	void add(Record r) {
		Node tmp = new Node(r);
		if (null == head) {
			tmp.next = tmp;
			tmp.previous = tmp;
		} else {
			head.next.previous = tmp;
			tmp.next = head.next;
			head.next = tmp;
			tmp.previous = head;
		}
		head = tmp;
	}
	
	void forwardHead(){
		head=head.next;
	}

	class Node {
		Record record;

		Node previous;

		Node next;

		Node(Record r) {
			this.record = r;
		}

	}
}
